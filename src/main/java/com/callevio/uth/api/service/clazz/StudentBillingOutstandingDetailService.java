/*
 * Form POST to class.asmx/student_billing_outstanding_detail that needs no year or period, only
 * the account number and password, and returns raw JSON.
 */
package com.callevio.uth.api.service.clazz;

import com.google.gson.JsonElement;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface StudentBillingOutstandingDetailService {
    @FormUrlEncoded
    @POST("v2/class.asmx/student_billing_outstanding_detail")
    Call<JsonElement> getDetail(
            @Field("account_number") String accountNumber,
            @Field("password") String password
    );
}
