package com.callevio.uth.ui.fragment;

import android.support.v7.widget.Toolbar;
import android.view.View;

import com.daimajia.androidanimations.library.fading_entrances.FadeInAnimator;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.Animator$AnimatorListener;
import com.callevio.uth.ui.util.AnimationUtils$Reveal;

/**
 * Runs after the enrollment views fade out. It removes the program spinner and then fades the
 * period views back in, the reverse of the listener that shows enrollment.
 */
final class StudentEnrollmentPeriodFragment$Reveal$Period$2 implements Animator$AnimatorListener {
    final Toolbar toolbar;

    StudentEnrollmentPeriodFragment$Reveal$Period$2(Toolbar toolbar) {
        this.toolbar = toolbar;
    }

    public void onAnimationStart(Animator animator) {
    }

    public void onAnimationEnd(Animator animator) {
        // The spinner is removed before the title is added, so both never sit on the toolbar
        // together.
        this.toolbar.removeView(StudentEnrollmentPeriodFragment.mEnrollmentToolbarProgramSpinner);
        FadeInAnimator fadeInAnimator = new FadeInAnimator();
        fadeInAnimator.a(AnimationUtils$Reveal.DURATION_VIEW_ANIMATION);
        fadeInAnimator.a(new StudentEnrollmentPeriodFragment$Reveal$Period$2$1(this));
        for (View animateView : StudentEnrollmentPeriodFragment$Reveal$Period.mViewList) {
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
