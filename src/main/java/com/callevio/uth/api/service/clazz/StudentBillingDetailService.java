/*
 * Form POST to class.asmx/student_billing_detail for a given year and period with the credentials.
 * Both numbers go out as decimal text fields, and the reply is raw JSON.
 */
package com.callevio.uth.api.service.clazz;

import com.google.gson.JsonElement;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface StudentBillingDetailService {
    @FormUrlEncoded
    @POST("v2/class.asmx/student_billing_detail")
    Call<JsonElement> getDetail(@Field("account_number") String accountNumber, @Field("password") String password, @Field("year") int year, @Field("period") int period);
}
