/*
 * Billing line that also carries the total paid, read from "total_pay" as a float.
 */
package com.callevio.uth.api.model.clazz;

import com.google.gson.annotations.SerializedName;

public class StudentBillingOutstandingDetail extends StudentBillingDetail
{
    @SerializedName("total_pay")
    private float mTotalPay;



    public float getTotalPay()
    {
        return mTotalPay;
    }
}
