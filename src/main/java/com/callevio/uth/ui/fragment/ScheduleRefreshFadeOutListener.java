/*
 * Runs when the message layout's fade-out, started by ScheduleRefreshListener, ends. It brings
 * that layout back to showing content at full opacity, then waits one fade duration before posting
 * a ScheduleRefreshRunnable, which loads the schedule or reports no connection.
 */
package com.callevio.uth.ui.fragment;

import android.os.Handler;

import com.nineoldandroids.animation.Animator;
import com.callevio.uth.ui.util.AnimationUtils;

class ScheduleRefreshFadeOutListener implements Animator.AnimatorListener {

    /**
     * The refresh listener that started the fade; the fragment is reached through outer.fragment.
     */
    final ScheduleRefreshListener outer;

    ScheduleRefreshFadeOutListener(ScheduleRefreshListener refreshListener) {

        outer = refreshListener;
    }

    @Override
    public void onAnimationStart(Animator animation) {

        // Nothing to do
    }

    @Override
    public void onAnimationEnd(Animator animation) {

        // Each fix-up runs only when needed, so a layout that is already visible and opaque is
        // left untouched.
        if (!outer.fragment.mEnrollmentScheduleMessageLayout.isShowingContent()) {

            outer.fragment.mEnrollmentScheduleMessageLayout.showContent();
        }

        if (outer.fragment.mEnrollmentScheduleMessageLayout.getAlpha() != 1.0f) {

            outer.fragment.mEnrollmentScheduleMessageLayout.setAlpha(1.0f);
        }

        // Handler() binds to the looper of the thread running this callback; the delay is one fade
        // duration before the reload starts.
        new Handler().postDelayed(new ScheduleRefreshRunnable(this),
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
