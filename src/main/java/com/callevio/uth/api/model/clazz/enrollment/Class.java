/*
 * Gson model of a class in an enrollment listing, on top of Result: code, name, credits, period,
 * elective flag and code, current-enrollment flag and a status letter. Within this package the
 * simple name Class shadows java.lang.Class, so code here that means the reflection type must use
 * its qualified name. The status letter is converted only when getStatus is called.
 */
package com.callevio.uth.api.model.clazz.enrollment;

import com.google.gson.annotations.SerializedName;
import com.callevio.uth.api.model.clazz.Result;

import java.util.HashMap;
import java.util.Map;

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
     * Returns null for a missing status or any letter other than "C" or "N"; matching is
     * case-sensitive, so "c" also gives null.
     */
    public Status getStatus()
    {
        return Status.get(mStatus);
    }



    public enum Status
    {
        STUDYING("C"),
        NO_STUDY("N");



        private final String mValue;

        private static final Map<String, Status> mMap;



        /**
         * Built once the constants exist, keyed by getValue(), e.g. "N" maps to NO_STUDY.
         */
        static
        {
            mMap = new HashMap<>();

            for (Status iValue : values())
            {
                mMap.put(iValue.getValue(), iValue);
            }
        }





        Status(String value)
        {
            mValue = value;
        }





        public static Status get(String value)
        {
            return mMap.get(value);
        }

        public String getValue()
        {
            return mValue;
        }

        @Override
        public String toString()
        {
            return mValue;
        }
    }
}
