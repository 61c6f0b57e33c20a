/*
 * Retrofit call that records a login by posting the credentials with operating system, version and
 * a detail text; Session and SessionLocationTracker send it.
 */
package com.callevio.uth.api.service.utils;

import com.callevio.uth.api.model.clazz.Result;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface LoginTrackerService {
    @FormUrlEncoded @POST("v2/utils.asmx/login_tracker")
    Call<Result> getResult(@Field("account_number") String accountNumber, @Field("password") String password, @Field("os") String os, @Field("version") String version, @Field("detail") String detail);
}
