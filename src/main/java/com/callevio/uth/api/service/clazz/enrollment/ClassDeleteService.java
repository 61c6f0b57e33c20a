/*
 * Form POST to class_enrollment.asmx/class_delete that names the class by code within a level and
 * program. The reply is deserialized into a Result rather than kept as raw JSON.
 */
package com.callevio.uth.api.service.clazz.enrollment;

import com.callevio.uth.api.model.clazz.Result;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ClassDeleteService {
    @FormUrlEncoded
    @POST("v2/class_enrollment.asmx/class_delete")
    Call<Result> getResult(
            @Field("account_number") String accountNumber,
            @Field("password") String password,
            @Field("code") String code,
            @Field("level") String level,
            @Field("program") String program
    );
}
