package com.callevio.uth.api.model.clazz.enrollment;

import com.google.gson.annotations.SerializedName;
import com.callevio.uth.api.model.clazz.Result;

public class Campus extends Result
{
    /**
     * Sent back as the "campus" field of the enrollment calls.
     */
    @SerializedName("code")
    private String mCode;

    @SerializedName("name")
    private String mName;



    public String getCode()
    {
        return mCode;
    }

    public String getName()
    {
        return mName;
    }
}
