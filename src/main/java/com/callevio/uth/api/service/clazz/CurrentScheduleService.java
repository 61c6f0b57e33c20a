/*
 * Form POST to class.asmx/current_schedule. Besides the credentials it sends a CustomerType field,
 * which Retrofit converts to text, and the reply is left as a JsonElement.
 */
package com.callevio.uth.api.service.clazz;

import com.google.gson.JsonElement;
import com.callevio.uth.api.model.clazz.Authentication.CustomerType;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface CurrentScheduleService {
    @FormUrlEncoded
    @POST("v2/class.asmx/current_schedule")
    Call<JsonElement> getCurrentSchedule(@Field("account_number") String accountNumber, @Field("password") String password, @Field("customer_type") CustomerType customerType);
}
