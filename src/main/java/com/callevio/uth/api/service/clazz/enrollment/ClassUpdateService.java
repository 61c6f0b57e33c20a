/*
 * Form POST to class_enrollment.asmx/class_update. Unlike the other enrollment calls, period is
 * sent as a String here, and the class is identified by code plus identifier at a campus. The
 * reply is deserialized into a Result.
 */
package com.callevio.uth.api.service.clazz.enrollment;

import com.callevio.uth.api.model.clazz.Result;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ClassUpdateService {
    @FormUrlEncoded
    @POST("v2/class_enrollment.asmx/class_update")
    Call<Result> getResult(
            @Field("account_number") String accountNumber,
            @Field("password") String password,
            @Field("level") String level,
            @Field("program") String program,
            @Field("period") String period,
            @Field("code") String code,
            @Field("identifier") String identifier,
            @Field("campus") String campus
    );
}
