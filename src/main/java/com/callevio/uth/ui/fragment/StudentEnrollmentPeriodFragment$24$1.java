package com.callevio.uth.ui.fragment;

import com.nineoldandroids.animation.Animator;

/**
 * Loads the classes only after the fade-out of the list has finished.
 */
class StudentEnrollmentPeriodFragment$24$1 implements Animator.AnimatorListener {

    final StudentEnrollmentPeriodFragment$24 outer;

    StudentEnrollmentPeriodFragment$24$1(
            StudentEnrollmentPeriodFragment$24 studentEnrollmentPeriodFragment$24) {

        outer = studentEnrollmentPeriodFragment$24;
    }

    @Override
    public void onAnimationStart(Animator animation) {

        // Nothing to do
    }

    @Override
    public void onAnimationEnd(Animator animation) {

        outer.fragment.loadEnrollmentClasses();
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
