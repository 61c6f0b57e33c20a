/*
 * Gson model of one billing line on top of Result: a description and a float amount, which stays 0
 * when the JSON omits it.
 */
package com.callevio.uth.api.model.clazz;

import com.google.gson.annotations.SerializedName;

public class StudentBillingDetail extends Result
{
    @SerializedName("description")
    private String mDescription;

    @SerializedName("value")
    private float mValue;



    public float getValue()
    {
        return mValue;
    }

    public String getDescription()
    {
        return mDescription;
    }
}
