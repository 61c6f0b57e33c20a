package com.callevio.uth.ui.fragment;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.Animator$AnimatorListener;

/**
 * When the fade-in starts, puts the period title back on the toolbar so it appears together with
 * the period views.
 */
class StudentEnrollmentPeriodFragment$Reveal$Period$2$1 implements Animator$AnimatorListener {
    final StudentEnrollmentPeriodFragment$Reveal$Period$2 outer;

    StudentEnrollmentPeriodFragment$Reveal$Period$2$1(StudentEnrollmentPeriodFragment$Reveal$Period$2 listener) {
        outer = listener;
    }

    public void onAnimationStart(Animator animator) {
        this.outer.toolbar.addView(StudentEnrollmentPeriodFragment.mPeriodToolbarTitleTextView);
    }

    public void onAnimationEnd(Animator animator) {
    }

    public void onAnimationCancel(Animator animator) {
    }

    public void onAnimationRepeat(Animator animator) {
    }
}
