/*
 * Form POST to class.asmx/current_period with only the account number and password, returning the
 * reply as an unparsed JsonElement.
 */
package com.callevio.uth.api.service.clazz;

import com.google.gson.JsonElement;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface CurrentPeriodService {
    @FormUrlEncoded
    @POST("v2/class.asmx/current_period")
    Call<JsonElement> getPeriod(
            @Field("account_number") String accountNumber,
            @Field("password") String password
    );
}
