/*
 * Gson model of class-related information about one person, built on Result: absence and solvency
 * flags, account number, career, name, a sex string and an encoded photo string. The photo and sex
 * are converted only when their getters are called. The Request enum lists three one-letter
 * request codes, and Params holds the "request" key name.
 */
package com.callevio.uth.api.model.clazz;

import android.graphics.Bitmap;

import com.google.gson.annotations.SerializedName;
import com.callevio.uth.api.model.customer.ProfileInformation;
import com.callevio.uth.api.model.customer.ProfilePhoto;

import java.util.HashMap;
import java.util.Map;

public class ClassInformation extends Result
{
    @SerializedName("absence")
    private boolean mAbsence;

    @SerializedName("account_number")
    private String mAccountNumber;

    @SerializedName("career")
    private String mCareer;

    @SerializedName("image_representation")
    private String mImageRepresentation;

    @SerializedName("name")
    private String mName;

    @SerializedName("sex")
    private String mSex;

    @SerializedName("solvency")
    private boolean mSolvency;


    public boolean isAbsence()
    {
        return mAbsence;
    }

    public boolean isSolvency()
    {
        return mSolvency;
    }

    /**
     * Null or empty strings give null without any decoding; any other string is passed to
     * ProfilePhoto.Utils.getDecoded again on every call.
     */
    public Bitmap getPhoto()
    {
        return mImageRepresentation != null && !mImageRepresentation.isEmpty() ? ProfilePhoto.Utils.getDecoded(mImageRepresentation) : null;
    }

    /**
     * The raw sex string is passed to ProfileInformation.Sex.get on every call.
     */
    public ProfileInformation.Sex getSex()
    {
        return ProfileInformation.Sex.get(mSex);
    }

    public String getAccountNumber()
    {
        return mAccountNumber;
    }

    public String getCareer()
    {
        return mCareer;
    }

    public String getName()
    {
        return mName;
    }



    public static class Params
    {
        public static final String REQUEST = "request";
    }



    public enum Request
    {
        ASSISTANCE("a"),
        CLASS("c"),
        SOLVENCY("s");



        private final String mValue;

        private static final Map<String, Request> mMap;



        /**
         * Keys come from toString(), which returns the one-letter code, so get("c") returns CLASS
         * while get("CLASS") returns null.
         */
        static
        {
            mMap = new HashMap<>();

            for (Request iValue : values())
            {
                mMap.put(iValue.toString(), iValue);
            }
        }





        Request(String value)
        {
            mValue = value;
        }





        public static Request get(String value)
        {
            return mMap.get(value);
        }

        /**
         * Returns the code rather than the constant name; the lookup map built in the static block
         * depends on this.
         */
        @Override
        public String toString()
        {
            return mValue;
        }
    }
}
