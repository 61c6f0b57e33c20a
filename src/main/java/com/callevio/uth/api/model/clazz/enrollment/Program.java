/*
 * Gson model of an academic program on top of Result, with career, level, name, period and program
 * all read as strings.
 */
package com.callevio.uth.api.model.clazz.enrollment;

import com.google.gson.annotations.SerializedName;
import com.callevio.uth.api.model.clazz.Result;

public class Program extends Result
{
    @SerializedName("career")
    private String mCareer;

    @SerializedName("level")
    private String mLevel;

    @SerializedName("name")
    private String mName;

    /**
     * Held as a String here, unlike the int period of Period.
     */
    @SerializedName("period")
    private String mPeriod;

    @SerializedName("program")
    private String mProgram;



    public String getCareer()
    {
        return mCareer;
    }

    public String getLevel()
    {
        return mLevel;
    }

    public String getName()
    {
        return mName;
    }

    public String getPeriod()
    {
        return mPeriod;
    }

    public String getProgram()
    {
        return mProgram;
    }



    /**
     * Only career, level and program get key constants; name and period have none.
     */
    public static class Params
    {
        public static final String CAREER = "career";

        public static final String LEVEL = "level";

        public static final String PROGRAM = "program";
    }
}
