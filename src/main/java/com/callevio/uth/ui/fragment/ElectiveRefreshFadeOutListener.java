/*
 * Ends the fade-out that ElectiveRefreshListener starts on the elective message layout. It
 * switches the layout back to its content and restores full opacity. It then schedules an
 * ElectiveRefreshRunnable after one default fade duration.
 */
package com.callevio.uth.ui.fragment;

import android.os.Handler;

import com.nineoldandroids.animation.Animator;
import com.callevio.uth.ui.util.AnimationUtils;

class ElectiveRefreshFadeOutListener implements Animator.AnimatorListener {

    final ElectiveRefreshListener outer;

    ElectiveRefreshFadeOutListener(
            ElectiveRefreshListener refreshListener) {

        outer = refreshListener;
    }

    @Override
    public void onAnimationStart(Animator animation) {

        // Nothing to do
    }

    @Override
    public void onAnimationEnd(Animator animation) {

        if (!outer.fragment.mEnrollmentElectiveMessageLayout.isShowingContent()) {

            outer.fragment.mEnrollmentElectiveMessageLayout.showContent();
        }

        // The fade-out leaves the layout at alpha 0. Without this reset the restored content would
        // stay invisible.
        if (outer.fragment.mEnrollmentElectiveMessageLayout.getAlpha() != 1.0f) {

            outer.fragment.mEnrollmentElectiveMessageLayout.setAlpha(1.0f);
        }

        // new Handler() binds to the looper of the thread running this callback, and the runnable
        // runs there after the delay.
        new Handler().postDelayed(new ElectiveRefreshRunnable(this),
                AnimationUtils.DEFAULT_DURATION_FADE_ANIMATION);
    }

    @Override
    public void onAnimationCancel(Animator animation) {

        // Nothing to do
    }

    @Override
    public void onAnimationRepeat(Animator animation) {

        // Nothing to do
    }
}
