/*
 * Starts a reload of the schedule list. It turns on the refresh indicator, clears the list and
 * starts the given worker thread. When the list is visible, it fades the list out before doing so.
 */
package com.callevio.uth.ui.fragment;

import com.daimajia.androidanimations.library.fading_exits.FadeOutAnimator;
import com.callevio.uth.ui.util.AnimationUtils;
import com.callevio.uth.ui.util.TransactionUtils;

class ClassScheduleLoadRunnable implements Runnable {

    final StudentEnrollmentPeriodFragment fragment;
    final Thread thread;

    ClassScheduleLoadRunnable(
            StudentEnrollmentPeriodFragment studentEnrollmentPeriodFragment, Thread thread) {

        this.fragment = studentEnrollmentPeriodFragment;
        this.thread = thread;
    }

    @Override
    public void run() {

        fragment.mEnrollmentScheduleRefreshLayout.setRefreshing(true);

        // Any nonzero alpha counts as visible. In that case ClassScheduleFadeOutListener clears
        // the list and starts the thread when the fade ends, so the thread is started on exactly
        // one branch.
        if (fragment.mEnrollmentScheduleRecyclerView.getAlpha() != 0.0f) {

            FadeOutAnimator animator = new FadeOutAnimator();
            animator.setDuration(AnimationUtils.DEFAULT_DURATION_FADE_ANIMATION);
            animator.addAnimatorListener(new ClassScheduleFadeOutListener(this));
            animator.animate(fragment.mEnrollmentScheduleRecyclerView);
        }
        else {

            if (fragment.mEnrollmentScheduleRecyclerView.getAdapter().getItemCount() > 0) {

                fragment.mEnrollmentScheduleRecyclerView.setAdapter(TransactionUtils.getEmptyAdapter());
            }

            // The list is already transparent, so there is nothing to fade and the worker starts
            // immediately.
            thread.start();
        }
    }
}
