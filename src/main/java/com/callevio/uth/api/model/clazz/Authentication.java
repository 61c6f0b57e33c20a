/*
 * Gson model of an authentication reply that stores the customer type and result as raw integer
 * codes. Each getter call converts its code to an enum constant through a static code-to-constant
 * map. Params names the request keys for account number, customer type and password.
 */
package com.callevio.uth.api.model.clazz;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public class Authentication
{
    @SerializedName("customer_type")
    private int mCustomerType;

    @SerializedName("result")
    private int mResult;



    /**
     * Returns null when the stored code matches no constant, e.g. a customer_type of 3.
     */
    public CustomerType getCustomerType()
    {
        return CustomerType.get(mCustomerType);
    }

    /**
     * A reply without a result field leaves mResult at 0, which maps to UNAUTHORIZED.
     */
    public ResultValue getResultValue()
    {
        return ResultValue.get(mResult);
    }



    public enum CustomerType
    {
        PROFESSOR(1),
        STUDENT(2);



        private final int mValue;

        private static final Map<Integer, CustomerType> mMap;



        /**
         * Runs after every constant has been constructed, so values() is complete; the
         * constructors cannot use mMap, which is still null while they run.
         */
        static
        {
            mMap = new HashMap<>();

            for (CustomerType iValue : values())
            {
                mMap.put(iValue.getValue(), iValue);
            }
        }





        CustomerType(int value)
        {
            mValue = value;
        }





        public static CustomerType get(int value)
        {
            return mMap.get(value);
        }

        public int getValue()
        {
            return mValue;
        }

        /**
         * Yields the numeric code, e.g. "2" for STUDENT, rather than the constant name.
         */
        @Override
        public String toString()
        {
            return Integer.toString(mValue);
        }
    }



    public static class Params
    {
        public static final String ACCOUNT_NUMBER = "account_number";

        public static final String CUSTOMER_TYPE = "customer_type";

        public static final String PASSWORD = "password";
    }



    public enum ResultValue
    {
        UNAUTHORIZED(0),
        AUTHORIZED(1),
        WRONG_PASSWORD(2),
        WRONG_ACCOUNT_NUMBER(3);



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
