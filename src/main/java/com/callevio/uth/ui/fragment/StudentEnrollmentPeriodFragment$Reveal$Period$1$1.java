package com.callevio.uth.ui.fragment;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.Animator$AnimatorListener;

/**
 * When the fade-in starts, puts the program spinner back on the toolbar so it appears together
 * with the enrollment views.
 */
class StudentEnrollmentPeriodFragment$Reveal$Period$1$1 implements Animator$AnimatorListener {
    final StudentEnrollmentPeriodFragment$Reveal$Period$1 outer;

    StudentEnrollmentPeriodFragment$Reveal$Period$1$1(StudentEnrollmentPeriodFragment$Reveal$Period$1 listener) {
        outer = listener;
    }

    public void onAnimationStart(Animator animator) {
        this.outer.toolbar.addView(StudentEnrollmentPeriodFragment.mEnrollmentToolbarProgramSpinner);
    }

    public void onAnimationEnd(Animator animator) {
    }

    public void onAnimationCancel(Animator animator) {
    }

    public void onAnimationRepeat(Animator animator) {
    }
}
