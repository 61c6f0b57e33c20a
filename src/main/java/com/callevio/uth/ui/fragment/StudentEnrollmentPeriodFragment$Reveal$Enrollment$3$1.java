package com.callevio.uth.ui.fragment;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.Animator.AnimatorListener;

/**
 * Adds the program spinner to the toolbar of the outer listener when the enrollment fade-in
 * starts.
 */
class StudentEnrollmentPeriodFragment$Reveal$Enrollment$3$1 implements AnimatorListener {
    private final StudentEnrollmentPeriodFragment$Reveal$Enrollment$3 outer;

    StudentEnrollmentPeriodFragment$Reveal$Enrollment$3$1(StudentEnrollmentPeriodFragment$Reveal$Enrollment$3 studentsActivityFragment$Reveal$enrollment) {
        outer = studentsActivityFragment$Reveal$enrollment;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // The spinner can only be added once the title has been removed, because a view may have
        // one parent.
        outer.toolbar.addView(StudentEnrollmentPeriodFragment.mEnrollmentToolbarProgramSpinner);
    }

    @Override
    public void onAnimationEnd(Animator animation) {

    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
