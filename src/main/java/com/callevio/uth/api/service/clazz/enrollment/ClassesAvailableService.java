/*
 * Form POST to class_enrollment.asmx/classes_available, filtered by career, level, program,
 * period_kind, numeric period, year and campus alongside the credentials. Several String arguments
 * sit in a row, so swapping two of them still compiles. The JSON reply stays unparsed.
 */
package com.callevio.uth.api.service.clazz.enrollment;

import com.google.gson.JsonElement;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ClassesAvailableService {
    @FormUrlEncoded
    @POST("v2/class_enrollment.asmx/classes_available")
    Call<JsonElement> getClassesAvailable(
            @Field("account_number") String accountNumber,
            @Field("password") String password,
            @Field("career") String career,
            @Field("level") String level,
            @Field("program") String program,
            @Field("period_kind") String periodKind,
            @Field("period") int period,
            @Field("year") int year,
            @Field("campus") String campus
    );
}
