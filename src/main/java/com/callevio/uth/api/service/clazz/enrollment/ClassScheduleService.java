/*
 * Form POST to class_enrollment.asmx/class_schedule with nine fields: the credentials, level,
 * program, class code, numeric period and year, campus and period_kind. Each argument maps to the
 * field named in its annotation, so callers must keep the positional order, and the reply is raw
 * JSON.
 */
package com.callevio.uth.api.service.clazz.enrollment;

import com.google.gson.JsonElement;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ClassScheduleService {
    @FormUrlEncoded
    @POST("v2/class_enrollment.asmx/class_schedule")
    Call<JsonElement> getClassSchedule(
            @Field("account_number") String accountNumber,
            @Field("password") String password,
            @Field("level") String level,
            @Field("program") String program,
            @Field("code") String code,
            @Field("period") int period,
            @Field("year") int year,
            @Field("campus") String campus,
            @Field("period_kind") String periodKind
    );
}
