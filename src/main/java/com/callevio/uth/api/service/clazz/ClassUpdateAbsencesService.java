/*
 * Form POST to class.asmx/class_update_absences for one class code, group and campus. All the
 * account numbers travel together in a single string field, so the caller builds that string, and
 * the reply is raw JSON.
 */
package com.callevio.uth.api.service.clazz;

import com.google.gson.JsonElement;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ClassUpdateAbsencesService {
    @FormUrlEncoded
    @POST("v2/class.asmx/class_update_absences")
    Call<JsonElement> getResult(
            @Field("account_number") String accountNumber,
            @Field("password") String password,
            @Field("code") String code,
            @Field("group") int group,
            @Field("campus") String campus,
            @Field("account_numbers") String accountNumbers
    );
}
