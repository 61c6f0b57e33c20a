/*
 * Schedule entry that adds campus name and campus code to the enrollment ClassSchedule, which is
 * fully qualified because it shares this simple name.
 */
package com.callevio.uth.api.model.clazz;

import com.google.gson.annotations.SerializedName;

public class ClassSchedule extends com.callevio.uth.api.model.clazz.enrollment.ClassSchedule
{
    @SerializedName("campus")
    private String mCampus;

    @SerializedName("campus_code")
    private String mCampusCode;



    public String getCampus()
    {
        return mCampus;
    }

    public String getCampusCode()
    {
        return mCampusCode;
    }
}
