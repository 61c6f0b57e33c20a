/*
 * Form POST to class_enrollment.asmx/active_programs with only the credentials, with the reply
 * returned unparsed as a JsonElement.
 */
package com.callevio.uth.api.service.clazz.enrollment;

import com.google.gson.JsonElement;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ActiveProgramsService {
    @FormUrlEncoded
    @POST("v2/class_enrollment.asmx/active_programs")
    Call<JsonElement> getActivePrograms(
            @Field("account_number") String accountNumber,
            @Field("password") String password
    );
}
