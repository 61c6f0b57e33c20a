package com.callevio.uth.api.model.clazz;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

/**
 * Outcome of a transaction: a result code and an optional message. The list and detail models
 * extend it, so an error object of any endpoint reads as their type too.
 */
public class Result
{
    @SerializedName("message")
    private String mMessage;

    /**
     * Stays 0 (TRANSACTION_FAILED) when the JSON omits "result".
     */
    @SerializedName("result")
    private int mResult;



    /**
     * Null or empty when the server sends no message.
     */
    public String getMessage()
    {
        return mMessage;
    }

    /**
     * Null for any result code other than 0 to 5.
     */
    public ResultValue getResultValue()
    {
        return ResultValue.get(mResult);
    }



    public enum ResultValue
    {
        TRANSACTION_FAILED(0),
        TRANSACTION_SUCCESFULLY(1),
        AUTHENTICATION_FAILED(2),
        STUDENT_WITHOUT_REGISTRATION(3),
        STUDENT_OUTSTANDING_PAYMENTS(4),
        STUDENT_ENROLLMENT_CLASS_NO_ACADEMIC_OFFERINGS(5);



        private final int mValue;

        private static final Map<Integer, ResultValue> mMap;



        static
        {
            mMap = new HashMap<>();

            for (ResultValue iValue : values())
            {
                mMap.put(iValue.getValue(), iValue);
            }
        }





        ResultValue(int value)
        {
            mValue = value;
        }





        /**
         * Returns null for unknown codes.
         */
        public static ResultValue get(int value)
        {
            return mMap.get(value);
        }

        public int getValue()
        {
            return mValue;
        }
    }
}
