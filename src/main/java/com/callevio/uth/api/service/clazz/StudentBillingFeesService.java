/*
 * Form POST to class.asmx/student_billing_fees. It takes the same credentials, year and period as
 * the billing detail call but hits a different endpoint, and the JSON reply is returned unparsed.
 */
package com.callevio.uth.api.service.clazz;

import com.google.gson.JsonElement;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface StudentBillingFeesService {
    @FormUrlEncoded
    @POST("v2/class.asmx/student_billing_fees")
    Call<JsonElement> getBillingFees(
            @Field("account_number") String accountNumber,
            @Field("password") String password,
            @Field("year") int year,
            @Field("period") int period
    );
}
