package com.callevio.uth.ui.fragment;

import android.view.MotionEvent;
import android.view.View;

import com.marvinlabs.intents.PhoneIntents;
import com.callevio.uth.ui.util.SnackbarUtils;

/**
 * Starts a phone intent for the profile's number when the row is touched.
 */
class ProfileFragment$10 implements View.OnTouchListener {

    final ProfileFragment fragment;

    ProfileFragment$10(ProfileFragment profileFragment) {
        fragment = profileFragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        final int action = motionEvent.getActionMasked();
        // Acts only on the first touch and only once profile information has been loaded.
        if (action == MotionEvent.ACTION_DOWN && fragment.mProfileInformation != null) {
            final String phoneNumber = fragment.mProfileInformation.getPhoneNumber();
            if (phoneNumber != null && !phoneNumber.isEmpty()) {
                try {
                    // Any failure to start the activity shows a snackbar instead of crashing.
                    fragment.startActivity(PhoneIntents.i(phoneNumber));
                } catch (Exception e) {
                    // Problem starting activity to talk with phone
                    SnackbarUtils.show(fragment.mProfileFABProgressCircle, 2131099707, 0);
                }
            }
        }
        // Returning false leaves the touch unconsumed so normal handling still runs.
        return false;
    }
}
