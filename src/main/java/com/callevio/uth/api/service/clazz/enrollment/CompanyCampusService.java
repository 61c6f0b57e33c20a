/*
 * Form POST to class_enrollment.asmx/company_campus with only the account number and password,
 * returning the reply as an unparsed JsonElement.
 */
package com.callevio.uth.api.service.clazz.enrollment;

import com.google.gson.JsonElement;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface CompanyCampusService {
    @FormUrlEncoded
    @POST("v2/class_enrollment.asmx/company_campus")
    Call<JsonElement> getCompanyCampus(
            @Field("account_number") String accountNumber,
            @Field("password") String password
    );
}
