package com.callevio.uth.api.model.clazz.enrollment;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * One section (group) of a class: its times, days, classroom and free places. The class fields
 * (code, name, status, currently enrolled) come from Class.
 */
public class ClassSchedule extends Class
{
    @SerializedName("availability")
    private int mAvailability;

    @SerializedName("classroom")
    private String mClassroom;

    /**
     * Day names as the Day constants, for example "MONDAY". Empty, never null, when the JSON omits
     * "days".
     */
    @SerializedName("days")
    private ArrayList<Day> mDays = new ArrayList<>();

    @SerializedName("end_time")
    private String mEndTime;

    @SerializedName("group")
    private int mGroup;

    @SerializedName("identifier")
    private String mIdentifier;

    @SerializedName("start_time")
    private String mStartTime;



    public ArrayList<Day> getDays()
    {
        return mDays;
    }

    public int getAvailability()
    {
        return mAvailability;
    }

    public int getGroup()
    {
        return mGroup;
    }

    public String getClassroom()
    {
        return mClassroom;
    }

    public String getEndTime()
    {
        return mEndTime;
    }

    public String getIdentifier()
    {
        return mIdentifier;
    }

    public String getStartTime()
    {
        return mStartTime;
    }



    public enum Day
    {
        SUNDAY,
        MONDAY,
        TUESDAY,
        WEDNESDAY,
        THURSDAY,
        FRIDAY,
        SATURDAY
    }
}
