/*
 * Retrofit call that reports a problem as form fields (account number, operating system, version
 * and a detail text) and returns a Result.
 */
package com.callevio.uth.api.service.utils;

import com.callevio.uth.api.model.clazz.Result;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface BugTrackerService {
    @FormUrlEncoded @POST("v2/utils.asmx/bug_tracker")
    Call<Result> getResult(@Field("account_number") String accountNumber, @Field("os") String os, @Field("version") String version, @Field("detail") String detail);
}
