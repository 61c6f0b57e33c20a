/*
 * Starts a reload of the elective list. It turns on the refresh indicator, clears the list and
 * starts the given worker thread. When the list is visible, it fades the list out before doing so.
 */
package com.callevio.uth.ui.fragment;

import com.daimajia.androidanimations.library.fading_exits.FadeOutAnimator;
import com.callevio.uth.ui.util.AnimationUtils;
import com.callevio.uth.ui.util.TransactionUtils;

class ClassElectivesLoadRunnable implements Runnable {

    final StudentEnrollmentPeriodFragment fragment;
    final Thread thread;

    ClassElectivesLoadRunnable(
            StudentEnrollmentPeriodFragment studentEnrollmentPeriodFragment, Thread thread) {

        fragment = studentEnrollmentPeriodFragment;
        this.thread = thread;
    }

    @Override
    public void run() {

        fragment.mEnrollmentElectiveRefreshLayout.setRefreshing(true);

        // Any nonzero alpha counts as visible. In that case ClassElectivesFadeOutListener clears
        // the list and starts the thread when the fade ends, so the thread is started on exactly
        // one of the two branches.
        if (fragment.mEnrollmentElectiveRecyclerView.getAlpha() != 0.0f) {

            FadeOutAnimator animator = new FadeOutAnimator();
            animator.setDuration(AnimationUtils.DEFAULT_DURATION_FADE_ANIMATION);
            animator.addAnimatorListener(new ClassElectivesFadeOutListener(this));
            animator.animate(fragment.mEnrollmentElectiveRecyclerView);
        }
        else {

            if (fragment.mEnrollmentElectiveRecyclerView.getAdapter().getItemCount() > 0) {

                fragment.mEnrollmentElectiveRecyclerView.setAdapter(TransactionUtils.getEmptyAdapter());
            }

            // The list is already transparent, so there is nothing to fade and the worker starts
            // at once.
            thread.start();
        }
    }
}
