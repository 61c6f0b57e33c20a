package com.callevio.uth.api.model.clazz;

import java.util.HashMap;
import java.util.Map;

public enum Authentication$ResultValue
{
    UNAUTHORIZED(0),
    AUTHORIZED(1),
    WRONG_PASSWORD(2),
    WRONG_ACCOUNT_NUMBER(3);



    private final int mValue;

    private static final Map<Integer, Authentication$ResultValue> mMap;



    /**
     * Lookup from numeric code to constant. Codes must stay unique, or one constant shadows
     * another.
     */
    static
    {
        mMap = new HashMap<>();

        for (Authentication$ResultValue iValue : values())
        {
            mMap.put(iValue.getValue(), iValue);
        }
    }





    Authentication$ResultValue(int value)
    {
        mValue = value;
    }





    /**
     * Returns null for unknown codes. There is no toString override, so printing gives the
     * constant name.
     */
    public static Authentication$ResultValue get(int value)
    {
        return mMap.get(value);
    }

    public int getValue()
    {
        return mValue;
    }
}
