/*
 * Retrofit form POST to class.asmx/authentication that sends account_number and password as
 * fields, with the reply converted into an Authentication.
 */
package com.callevio.uth.api.service.clazz;

import com.callevio.uth.api.model.clazz.Authentication;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface AuthenticationService {
    @FormUrlEncoded
    @POST("v2/class.asmx/authentication")
    Call<Authentication> getAuthentication(@Field("account_number") String accountNumber, @Field("password") String password);
}
