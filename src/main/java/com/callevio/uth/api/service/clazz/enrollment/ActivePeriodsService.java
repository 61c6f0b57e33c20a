/*
 * Form POST to class_enrollment.asmx/active_periods, under the enrollment path rather than
 * class.asmx. Along with the credentials it sends level and program strings, and it returns raw
 * JSON.
 */
package com.callevio.uth.api.service.clazz.enrollment;

import com.google.gson.JsonElement;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ActivePeriodsService {
    @FormUrlEncoded
    @POST("v2/class_enrollment.asmx/active_periods")
    Call<JsonElement> getActivePeriods(
            @Field("account_number") String accountNumber,
            @Field("password") String password,
            @Field("level") String level,
            @Field("program") String program
    );
}
