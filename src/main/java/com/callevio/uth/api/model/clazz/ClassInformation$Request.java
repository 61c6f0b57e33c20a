package com.callevio.uth.api.model.clazz;

import java.util.HashMap;
import java.util.Map;

public enum ClassInformation$Request
{
    ASSISTANCE("a"),
    CLASS("c"),
    SOLVENCY("s");



    private final String mValue;

    private static final Map<String, ClassInformation$Request> mMap;



    static
    {
        mMap = new HashMap<>();

        for (ClassInformation$Request iValue : values())
        {
            // Keyed by toString(), which returns the short code. So get() expects "a", "c" or "s",
            // not constant names.
            mMap.put(iValue.toString(), iValue);
        }
    }





    ClassInformation$Request(String value)
    {
        mValue = value;
    }





    /**
     * Unknown codes return null.
     */
    public static ClassInformation$Request get(String value)
    {
        return mMap.get(value);
    }

    @Override
    public String toString()
    {
        return mValue;
    }
}
