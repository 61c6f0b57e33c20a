package com.callevio.uth.api.model.customer;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Profile of a student or professor. The writable fields carry the same names as the form fields
 * of the profile update.
 */
public class ProfileInformation
{
    @SerializedName("about")
    private String mAbout;

    @SerializedName("career")
    private String mCareer;

    @SerializedName("email")
    private String mEmail;

    @SerializedName("name")
    private String mName;

    @SerializedName("phone_number")
    private String mPhoneNumber;

    /**
     * True when the server holds a photo for this profile; the photo is only requested then.
     */
    @SerializedName("photo_exists")
    private boolean mPhotoExists;

    @SerializedName("relationship_status")
    private int mRelationshipStatus;

    @SerializedName("sex")
    private String mSex;

    @SerializedName("username_facebook")
    private String mUsernameFacebook;

    @SerializedName("username_instagram")
    private String mUsernameInstagram;

    @SerializedName("username_linkedin")
    private String mUsernameLinkedIn;

    @SerializedName("username_twitter")
    private String mUsernameTwitter;



    public boolean isPhotoExists()
    {
        return mPhotoExists;
    }

    public void setPhotoExists(boolean photoExists)
    {
        mPhotoExists = photoExists;
    }

    /**
     * Null when the code is not a known relationship status.
     */
    public RelationshipStatus getRelationshipStatus()
    {
        return RelationshipStatus.get(mRelationshipStatus);
    }

    /**
     * Null when the code is not a known sex.
     */
    public Sex getSex()
    {
        return Sex.get(mSex);
    }

    public String getAbout()
    {
        return mAbout;
    }

    public String getCareer()
    {
        return mCareer;
    }

    public String getEmail()
    {
        return mEmail;
    }

    public String getName()
    {
        return mName;
    }

    public String getPhoneNumber()
    {
        return mPhoneNumber;
    }

    public String getUsernameFacebook()
    {
        return mUsernameFacebook;
    }

    public String getUsernameInstagram()
    {
        return mUsernameInstagram;
    }

    public String getUsernameLinkedIn()
    {
        return mUsernameLinkedIn;
    }

    public String getUsernameTwitter()
    {
        return mUsernameTwitter;
    }

    /**
     * Two profiles are equal when every field is equal, so a fetched profile that did not change
     * compares equal to the one held.
     */
    @Override
    public boolean equals(Object o)
    {
        return o instanceof ProfileInformation && getValues().equals(((ProfileInformation) o).getValues());
    }

    @Override
    public int hashCode()
    {
        return getValues().hashCode();
    }

    private List<Object> getValues()
    {
        return Arrays.<Object>asList(mAbout, mCareer, mEmail, mName, mPhoneNumber, mPhotoExists, mRelationshipStatus, mSex, mUsernameFacebook, mUsernameInstagram, mUsernameLinkedIn, mUsernameTwitter);
    }



    public enum Sex
    {
        MALE("M"),
        FEMALE("F");



        private final String mValue;

        private static final Map<String, Sex> mMap;



        static
        {
            mMap = new HashMap<>();

            for (Sex iValue : values())
            {
                mMap.put(iValue.getValue(), iValue);
            }
        }





        Sex(String value)
        {
            mValue = value;
        }





        /**
         * Case-sensitive match. Returns null for unknown codes.
         */
        public static Sex get(String value)
        {
            return mMap.get(value);
        }

        public String getValue()
        {
            return mValue;
        }
    }



    /**
     * The order is the spinner order: a constant's value equals its position, and 0 means no
     * status. The Spanish labels are patterns with one %s for the grammatical gender.
     */
    public enum RelationshipStatus
    {
        NONE(0, "Sin especificar"),
        SINGLE(1, "Solter%s"),
        IN_A_RELATIONSHIP(2, "En una relación"),
        ENGAGED(3, "Comprometid%s"),
        MARRIED(4, "Casad%s"),
        DIVORCED(5, "Divorciad%s"),
        WIDOWED(6, "Viud%s");



        private final int mValue;

        private final String mLabel;

        private static final Map<Integer, RelationshipStatus> mMap;



        static
        {
            mMap = new HashMap<>();

            for (RelationshipStatus iValue : values())
            {
                mMap.put(iValue.getValue(), iValue);
            }
        }





        RelationshipStatus(int value, String label)
        {
            mValue = value;
            mLabel = label;
        }





        /**
         * Returns null for unknown codes.
         */
        public static RelationshipStatus get(int value)
        {
            return mMap.get(value);
        }

        public int getValue()
        {
            return mValue;
        }

        @Override
        public String toString()
        {
            return mLabel;
        }
    }



    /**
     * Profile page addresses of the social networks, with scheme and without a trailing slash.
     */
    public static class Utils
    {
        public static String getFacebookURL()
        {
            return "https://www.facebook.com";
        }

        public static String getInstagramURL()
        {
            return "https://www.instagram.com";
        }

        public static String getLinkedInURL()
        {
            return "https://www.linkedin.com/in";
        }

        public static String getTwitterURL()
        {
            return "https://www.twitter.com";
        }
    }
}
