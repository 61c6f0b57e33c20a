package com.callevio.uth.api.model.clazz;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

/**
 * One fee (installment) of a period. The first fee of a list also carries the period's totals.
 */
public class StudentBillingFee extends Result
{
    @SerializedName("check_available")
    private boolean mCheckAvailable;

    @SerializedName("date_deadline")
    private String mDateDeadline;

    @SerializedName("date_paid")
    private String mDatePaid;

    @SerializedName("due")
    private float mDue;

    @SerializedName("enrollment")
    private float mEnrollment;

    @SerializedName("id_fee")
    private String mIdFee;

    @SerializedName("number")
    private int mNumber;

    @SerializedName("selected")
    private boolean mSelected;

    @SerializedName("status")
    private String mStatus;

    @SerializedName("total_pay")
    private float mTotalPay;

    @SerializedName("uncheck_available")
    private boolean mUnCheckAvailable;



    public boolean isCheckAvailable()
    {
        return mCheckAvailable;
    }

    public boolean isSelected()
    {
        return mSelected;
    }

    public boolean isUnCheckAvailable()
    {
        return mUnCheckAvailable;
    }

    public float getDue()
    {
        return mDue;
    }

    public float getEnrollment()
    {
        return mEnrollment;
    }

    public float getTotalPay()
    {
        return mTotalPay;
    }

    public int getNumber()
    {
        return mNumber;
    }

    /**
     * Null or empty when the fee has no deadline.
     */
    public String getDateDeadline()
    {
        return mDateDeadline;
    }

    /**
     * Null or empty while the fee is unpaid.
     */
    public String getDatePaid()
    {
        return mDatePaid;
    }

    public String getIdFee()
    {
        return mIdFee;
    }

    /**
     * Null unless status is exactly "A", "P" or "I".
     */
    public Status getStatus()
    {
        return Status.get(mStatus);
    }



    public enum Status
    {
        ACTIVE("A", "Pendiente"),
        PAID_OUT("P", "Pagada"),
        INACTIVE("I", "Inactiva");



        private final String mValue;

        private final String mLabel;

        private static final Map<String, Status> mMap;



        static
        {
            mMap = new HashMap<>();

            for (Status iValue : values())
            {
                mMap.put(iValue.getValue(), iValue);
            }
        }





        Status(String value, String label)
        {
            mValue = value;
            mLabel = label;
        }





        /**
         * Case-sensitive match. Returns null for unknown codes.
         */
        public static Status get(String value)
        {
            return mMap.get(value);
        }

        public String getValue()
        {
            return mValue;
        }

        /**
         * The label shown for the fee, not the code.
         */
        @Override
        public String toString()
        {
            return mLabel;
        }
    }
}
