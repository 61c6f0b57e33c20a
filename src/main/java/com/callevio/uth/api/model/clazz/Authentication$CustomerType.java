package com.callevio.uth.api.model.clazz;

import java.util.HashMap;
import java.util.Map;

public enum Authentication$CustomerType
{
    PROFESSOR(1),
    STUDENT(2);



    private final int mValue;

    private static final Map<Integer, Authentication$CustomerType> mMap;



    /**
     * Lookup from numeric code to constant. Codes must stay unique, or a later constant replaces
     * an earlier one.
     */
    static
    {
        mMap = new HashMap<>();

        for (Authentication$CustomerType iValue : values())
        {
            mMap.put(iValue.getValue(), iValue);
        }
    }





    Authentication$CustomerType(int value)
    {
        mValue = value;
    }





    /**
     * Returns null for unknown codes.
     */
    public static Authentication$CustomerType get(int value)
    {
        return mMap.get(value);
    }

    public int getValue()
    {
        return mValue;
    }

    /**
     * Prints the numeric code, not the constant name.
     */
    @Override
    public String toString()
    {
        return Integer.toString(mValue);
    }
}
