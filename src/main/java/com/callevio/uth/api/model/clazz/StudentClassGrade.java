/*
 * Gson model of a student's grades in one class, on top of Result: a name, three partial scores
 * and a total, all read as sent.
 */
package com.callevio.uth.api.model.clazz;

import com.google.gson.annotations.SerializedName;

public class StudentClassGrade extends Result
{
    @SerializedName("name")
    private String mName;

    @SerializedName("partial_1")
    private float mPartial1;

    @SerializedName("partial_2")
    private float mPartial2;

    @SerializedName("partial_3")
    private float mPartial3;

    /**
     * Read directly from the reply; nothing here computes it from the three partials, so the
     * values are not checked against each other.
     */
    @SerializedName("total")
    private float mTotal;



    public float getPartial1()
    {
        return mPartial1;
    }

    public float getPartial2()
    {
        return mPartial2;
    }

    public float getPartial3()
    {
        return mPartial3;
    }

    public float getTotal()
    {
        return mTotal;
    }

    public String getName()
    {
        return mName;
    }
}
