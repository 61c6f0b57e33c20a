/*
 * Form POST to class.asmx/student_current_grades with only the account number and password, and
 * the reply comes back as an unparsed JsonElement.
 */
package com.callevio.uth.api.service.clazz;

import com.google.gson.JsonElement;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface StudentCurrentGradesService {
    @FormUrlEncoded
    @POST("v2/class.asmx/student_current_grades")
    Call<JsonElement> getCurrentGrades(@Field("account_number") String accountNumber, @Field("password") String password);
}
