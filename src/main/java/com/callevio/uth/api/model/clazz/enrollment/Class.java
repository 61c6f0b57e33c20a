package com.callevio.uth.api.model.clazz.enrollment;

import com.google.gson.annotations.SerializedName;
import com.callevio.uth.api.model.clazz.Result;

/**
 * In code that imports this type, a bare Class means this model rather than java.lang.Class.
 */
public class Class extends Result
{
    @SerializedName("code")
    private String mCode;

    @SerializedName("credits")
    private int mCredits;

    @SerializedName("currently_enrolled")
    private boolean mCurrentlyEnrolled;

    @SerializedName("elective")
    private boolean mElective;

    @SerializedName("elective_code")
    private String mElectiveCode;

    @SerializedName("name")
    private String mName;

    /**
     * Period is an int here, while Program keeps it as a String.
     */
    @SerializedName("period")
    private int mPeriod;

    @SerializedName("status")
    private String mStatus;



    public boolean isCurrentlyEnrolled()
    {
        return mCurrentlyEnrolled;
    }

    public boolean isElective()
    {
        return mElective;
    }

    public int getCredits()
    {
        return mCredits;
    }

    public int getPeriod()
    {
        return mPeriod;
    }

    public String getCode()
    {
        return mCode;
    }

    public String getElectiveCode()
    {
        return mElectiveCode;
    }

    public String getName()
    {
        return mName;
    }

    /**
     * Null unless status is exactly "C" or "N".
     */
    public Class$Status getStatus()
    {
        return Class$Status.get(mStatus);
    }
}
