/*
 * Retrofit call posting an account number as a form field and returning the profile information
 * reply as unparsed JSON.
 */
package com.callevio.uth.api.service.customer;

import com.google.gson.JsonElement;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ProfileInformationService {
    @FormUrlEncoded @POST("v2/customer.asmx/profile_information")
    Call<JsonElement> getProfileInformation(@Field("account_number") String accountNumber);
}
