/*
 * Gson model of an academic period on top of Result: a numeric period and year plus a period-kind
 * string.
 */
package com.callevio.uth.api.model.clazz.enrollment;

import com.google.gson.annotations.SerializedName;
import com.callevio.uth.api.model.clazz.Result;

public class Period extends Result
{
    @SerializedName("period")
    private int mPeriod;

    @SerializedName("period_kind")
    private String mPeriodKind;

    @SerializedName("year")
    private int mYear;



    public int getPeriod()
    {
        return mPeriod;
    }

    public int getYear()
    {
        return mYear;
    }

    public String getPeriodKind()
    {
        return mPeriodKind;
    }



    /**
     * These key names equal the serialized names of the three fields above.
     */
    public static class Params
    {
        public static final String PERIOD = "period";

        public static final String PERIOD_KIND = "period_kind";

        public static final String YEAR = "year";
    }
}
