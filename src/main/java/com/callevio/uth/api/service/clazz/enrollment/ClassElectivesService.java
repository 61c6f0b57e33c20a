/*
 * Form POST to class_enrollment.asmx/class_electives that sends the credentials, a class code, a
 * numeric period and a year as fields. The JSON reply is returned untouched.
 */
package com.callevio.uth.api.service.clazz.enrollment;

import com.google.gson.JsonElement;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ClassElectivesService {
    @FormUrlEncoded
    @POST("v2/class_enrollment.asmx/class_electives")
    Call<JsonElement> getClassElectives(@Field("account_number") String accountNumber, @Field("password") String password, @Field("code") String code, @Field("period") int period, @Field("year") int year);
}
