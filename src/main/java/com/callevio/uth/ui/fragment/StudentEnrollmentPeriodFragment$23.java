package com.callevio.uth.ui.fragment;

import com.nineoldandroids.animation.Animator;

/**
 * Once the schedule list has faded in, refresh is enabled again and its spinner is stopped.
 */
class StudentEnrollmentPeriodFragment$23 implements Animator.AnimatorListener {

    final StudentEnrollmentPeriodFragment fragment;

    StudentEnrollmentPeriodFragment$23(StudentEnrollmentPeriodFragment studentEnrollmentPeriodFragment) {

        fragment = studentEnrollmentPeriodFragment;
    }

    @Override
    public void onAnimationStart(Animator animation) {

        // Nothing to do
    }

    @Override
    public void onAnimationEnd(Animator animation) {

        if (!fragment.mEnrollmentScheduleRefreshLayout.isEnabled()) {

            fragment.mEnrollmentScheduleRefreshLayout.setEnabled(true);
        }

        fragment.mEnrollmentScheduleRefreshLayout.setRefreshing(false);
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
