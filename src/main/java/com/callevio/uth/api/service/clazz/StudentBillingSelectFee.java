/*
 * Form POST to class.asmx/student_billing_select_fee that sends a fee's number and id_fee with a
 * selected flag, written as true or false. The reply maps to a Result.
 */
package com.callevio.uth.api.service.clazz;

import com.callevio.uth.api.model.clazz.Result;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface StudentBillingSelectFee {
    @FormUrlEncoded
    @POST("v2/class.asmx/student_billing_select_fee")
    Call<Result> getResult(
            @Field("account_number") String accountNumber,
            @Field("password") String password,
            @Field("number") int number,
            @Field("id_fee") String feeId,
            @Field("selected") boolean selected
    );
}
