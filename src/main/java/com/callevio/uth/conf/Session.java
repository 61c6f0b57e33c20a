/*
 * Keeps the signed-in customer's credentials, type, profile information and photo in static fields
 * for the whole process. init stores the credentials in memory and in Preferences.Session, then
 * starts SessionLocationTracker, which reads the package-private credential fields to send one
 * login tracking request. The profile setters act only while a session is open, and they refresh
 * MainActivity.Navigation only when the stored value changes. close clears the in-memory state so
 * a later init can start a new session.
 */
package com.callevio.uth.conf;

import android.graphics.Bitmap;
import android.os.Build;

import com.callevio.uth.R;
import com.callevio.uth.api.model.clazz.Authentication;
import com.callevio.uth.api.model.customer.ProfileInformation;
import com.callevio.uth.api.util.ApiUtil;
import com.callevio.uth.ui.activity.MainActivity;
import com.callevio.uth.util.TrackerUtils;

@SuppressWarnings(Constants.SUPPRESS_WARNING_UNUSED_DECLARATION)
public class Session {

    private static Authentication.CustomerType mCustomerType;

    /**
     * Package-private so SessionLocationTracker can read it when it sends the login tracking
     * request; mPassword is shared the same way.
     */
    static String mAccountNumber;

    private static Bitmap mProfilePhoto;

    private static ProfileInformation mProfileInformation;

    static String mPassword;

    private static boolean mInitialized = false;

    /**
     * Label of the texts the profile copies to the clipboard (e-mail, phone number, links).
     */
    public static final String CLIPBOARD_LABEL = "profile";

    /**
     * Ignored while a session is open, so close must run before another account can be stored.
     */
    public static void init(String number, String password, Authentication.CustomerType type) {
        if (!mInitialized) {
            mInitialized = true;
            mCustomerType = type;
            mAccountNumber = number;
            mPassword = password;
            Preferences.Session.setValue(Preferences.Session.Key.ACCOUNT_NUMBER, number);
            Preferences.Session.setValue(Preferences.Session.Key.PASSWORD, password);
            // The credential fields are already set at this point, which the tracker's callbacks
            // need because they read the account number and password.
            try {
                new SessionLocationTracker(Application.getContext()).startListening();
            } catch (SecurityException e) {
                e.printStackTrace();
                // Without location permission the login is tracked without a location
                ApiUtil.Utils.getLoginTrackerService().getResult(mAccountNumber, mPassword, Application.getContext().getString(R.string.os), Build.VERSION.RELEASE, TrackerUtils.getBaseTracking(Application.getContext()).toString()).enqueue(new LoginTrackerCallback());
            }
        }
    }

    /**
     * Clears the in-memory session; the account number stays in preferences, and only the saved
     * password is removed.
     */
    public static void close() {
        if (mInitialized) {
            mInitialized = false;
            mCustomerType = null;
            mAccountNumber = null;
            mPassword = null;
            if (mProfileInformation != null) {
                mProfileInformation = null;
            }
            mProfilePhoto = null;
            Preferences.Session.remove(Preferences.Session.Key.PASSWORD);
        }
    }

    public static boolean isInitialized() {
        return mInitialized;
    }

    public static Bitmap getProfilePhoto() {
        return mProfilePhoto;
    }

    /**
     * Calls updateProfilePhoto only when the photo changes: a first photo, a bitmap that differs
     * by Bitmap.sameAs, or clearing an existing one. It does nothing when no session is open.
     */
    public static void setProfilePhoto(Bitmap profilePhoto) {
        if (mInitialized) {
            if (profilePhoto != null) {
                if (mProfilePhoto != null) {
                    if (!mProfilePhoto.sameAs(profilePhoto)) {
                        mProfilePhoto = profilePhoto;
                        MainActivity.Navigation.updateProfilePhoto();
                    }
                } else {
                    mProfilePhoto = profilePhoto;
                    MainActivity.Navigation.updateProfilePhoto();
                }
            } else {
                if (mProfilePhoto != null) {
                    mProfilePhoto = null;
                    MainActivity.Navigation.updateProfilePhoto();
                }
            }
        }
    }

    public static Authentication.CustomerType getCustomerType() {
        return mCustomerType;
    }

    public static ProfileInformation getProfileInformation() {
        return mProfileInformation;
    }

    @SuppressWarnings(Constants.SUPPRESS_WARNING_UNUSED_DECLARATION)
    public static void setProfileInformation(ProfileInformation profileInformation) {
        if (mInitialized) {
            if (mProfileInformation != null) {
                if (!mProfileInformation.equals(profileInformation)) {
                    mProfileInformation = profileInformation;
                    MainActivity.Navigation.updateProfileInformation();
                }
            } else {
                mProfileInformation = profileInformation;
                MainActivity.Navigation.updateProfileInformation();
            }
        }
    }

    public static String getAccountNumber() {
        return mAccountNumber;
    }

    public static String getPassword() {
        return mPassword;
    }
}
