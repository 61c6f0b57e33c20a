package com.callevio.uth.api.model.clazz;

import com.google.gson.annotations.SerializedName;

public class Authentication
{
    @SerializedName("customer_type")
    private int mCustomerType;

    @SerializedName("result")
    private int mResult;



    /**
     * Null when the code is not a known customer type.
     */
    public Authentication$CustomerType getCustomerType()
    {
        return Authentication$CustomerType.get(mCustomerType);
    }

    /**
     * Null for any result code other than 0 to 3.
     */
    public Authentication$ResultValue getResultValue()
    {
        return Authentication$ResultValue.get(mResult);
    }
}
