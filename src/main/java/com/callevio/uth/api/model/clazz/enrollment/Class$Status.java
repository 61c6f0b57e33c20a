package com.callevio.uth.api.model.clazz.enrollment;

import java.util.HashMap;
import java.util.Map;

public enum Class$Status
{
    STUDYING("C"),
    NO_STUDY("N");



    private final String mValue;

    private static final Map<String, Class$Status> mMap;



    /**
     * Lookup from code to constant. Codes must stay unique.
     */
    static
    {
        mMap = new HashMap<>();

        for (Class$Status iValue : values())
        {
            mMap.put(iValue.getValue(), iValue);
        }
    }





    Class$Status(String value)
    {
        mValue = value;
    }





    /**
     * Case-sensitive match. For example, "c" returns null.
     */
    public static Class$Status get(String value)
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
