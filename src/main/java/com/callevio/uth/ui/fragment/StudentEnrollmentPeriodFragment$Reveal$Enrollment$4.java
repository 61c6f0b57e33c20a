package com.callevio.uth.ui.fragment;

import android.support.v7.widget.Toolbar;
import android.view.View;

import com.daimajia.androidanimations.library.fading_entrances.FadeInAnimator;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.Animator.AnimatorListener;
import com.callevio.uth.ui.util.AnimationUtils.Reveal;

/**
 * Same swap as listener 3: drops the title, restores the spinner and fades the enrollment views
 * in.
 */
final class StudentEnrollmentPeriodFragment$Reveal$Enrollment$4 implements AnimatorListener {

    final Toolbar toolbar;
    StudentEnrollmentPeriodFragment$Reveal$Enrollment$4(Toolbar toolbar) {
        this.toolbar = toolbar;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The title leaves the toolbar before the nested listener adds the spinner.
        toolbar.removeView(StudentEnrollmentPeriodFragment.mEnrollmentToolbarTitleTextView);

        FadeInAnimator lfadeInAnimator = new FadeInAnimator();
        lfadeInAnimator.a(Reveal.DURATION_VIEW_ANIMATION);
        lfadeInAnimator.a(new StudentEnrollmentPeriodFragment$Reveal$Enrollment$4$1(this));
        for (View view : StudentEnrollmentPeriodFragment$Reveal$Enrollment.mViewList) {
            // Only views that are present and not fully opaque are faded in.
            if (view != null && view.getAlpha() != 1) {
                lfadeInAnimator.q(view);
            }
        }
        lfadeInAnimator.start();
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
