package com.callevio.uth.ui.fragment;

import android.support.v7.widget.Toolbar;
import android.view.View;

import com.daimajia.androidanimations.library.fading_entrances.FadeInAnimator;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.Animator$AnimatorListener;
import com.callevio.uth.ui.util.AnimationUtils$Reveal;

/**
 * Runs after the period views fade out. It swaps the toolbar title for the program spinner and
 * then fades the enrollment views in.
 */
final class StudentEnrollmentPeriodFragment$Reveal$Period$1 implements Animator$AnimatorListener {
    final Toolbar toolbar;

    StudentEnrollmentPeriodFragment$Reveal$Period$1(Toolbar toolbar) {
        this.toolbar = toolbar;
    }

    public void onAnimationStart(Animator animator) {
    }

    public void onAnimationEnd(Animator animator) {
        // The title view is removed before the spinner is added in the nested listener, so both
        // never sit on the toolbar together.
        this.toolbar.removeView(StudentEnrollmentPeriodFragment.mPeriodToolbarTitleTextView);
        FadeInAnimator fadeInAnimator = new FadeInAnimator();
        fadeInAnimator.a(AnimationUtils$Reveal.DURATION_VIEW_ANIMATION);
        fadeInAnimator.a(new StudentEnrollmentPeriodFragment$Reveal$Period$1$1(this));
        for (View animateView : StudentEnrollmentPeriodFragment$Reveal$Enrollment.mViewList) {
            // Only views that are not fully opaque are faded in.
            if (animateView != null && animateView.getAlpha() != 1.0f) {
                fadeInAnimator.q(animateView);
            }
        }
        fadeInAnimator.start();
    }

    public void onAnimationCancel(Animator animator) {
    }

    public void onAnimationRepeat(Animator animator) {
    }
}
