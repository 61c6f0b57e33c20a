package com.callevio.uth.ui.fragment;

import com.nineoldandroids.animation.Animator;

/**
 * Once the elective list has faded in, refresh is enabled again and its spinner is stopped.
 */
class StudentEnrollmentPeriodFragment$21 implements Animator.AnimatorListener {

    final StudentEnrollmentPeriodFragment fragment;

    StudentEnrollmentPeriodFragment$21(StudentEnrollmentPeriodFragment studentEnrollmentPeriodFragment) {

        fragment = studentEnrollmentPeriodFragment;
    }

    @Override
    public void onAnimationStart(Animator animation) {

        // Nothing to do
    }

    @Override
    public void onAnimationEnd(Animator animation) {

        if (!fragment.mEnrollmentElectiveRefreshLayout.isEnabled()) {

            fragment.mEnrollmentElectiveRefreshLayout.setEnabled(true);
        }

        // setRefreshing(false) is always called, even when the layout was already enabled.
        fragment.mEnrollmentElectiveRefreshLayout.setRefreshing(false);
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
