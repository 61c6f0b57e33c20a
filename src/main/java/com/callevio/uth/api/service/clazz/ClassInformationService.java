/*
 * Form POST to class.asmx/class_information with the credentials, customer type, year, period,
 * code, group and a request value. The CustomerType and Request arguments go out as text through
 * Retrofit's string conversion, and the reply stays an untyped JsonElement for the caller to
 * parse.
 */
package com.callevio.uth.api.service.clazz;

import com.google.gson.JsonElement;
import com.callevio.uth.api.model.clazz.Authentication.CustomerType;
import com.callevio.uth.api.model.clazz.ClassInformation.Request;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ClassInformationService {
    @FormUrlEncoded
    @POST("v2/class.asmx/class_information")
    Call<JsonElement> getClassInformation(@Field("account_number") String accountNumber, @Field("password") String password, @Field("customer_type") CustomerType customerType, @Field("year") int year, @Field("period") int period, @Field("code") String code, @Field("group") int group, @Field("request") Request request);
}
