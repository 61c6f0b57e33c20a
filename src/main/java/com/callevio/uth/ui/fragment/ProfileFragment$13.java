package com.callevio.uth.ui.fragment;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import com.daimajia.androidanimations.library.attention.PulseAnimator;
import com.daimajia.androidanimations.library.attention.WobbleAnimator;
import com.callevio.uth.ui.util.AnimationUtils;

/**
 * Touching the Facebook row wobbles when no username is set, otherwise pulses and opens the page.
 */
class ProfileFragment$13 implements View.OnTouchListener {

    final ProfileFragment fragment;

    ProfileFragment$13(ProfileFragment profileFragment) {
        fragment = profileFragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        final int action = motionEvent.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            // Assumes profile information is loaded; unlike the phone row there is no null check.
            final String usernameFacebook = fragment.mProfileInformation.getUsernameFacebook();
            if (usernameFacebook == null || usernameFacebook.isEmpty()) {
                new WobbleAnimator().r(view);
            } else {
                new PulseAnimator().r(view);
                // Waits half the default animation duration so the pulse is visible before the app
                // switches.
                new Handler().postDelayed(new ProfileFragment$13$1(this, usernameFacebook), AnimationUtils.DEFAULT_DURATION_ANIMATION / 2);
            }
        }
        // False leaves the touch unconsumed.
        return false;
    }
}
