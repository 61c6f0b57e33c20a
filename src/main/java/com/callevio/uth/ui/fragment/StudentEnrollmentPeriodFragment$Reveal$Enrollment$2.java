package com.callevio.uth.ui.fragment;

import android.support.v7.widget.Toolbar;
import android.view.View;

import com.daimajia.androidanimations.library.fading_entrances.FadeInAnimator;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.Animator.AnimatorListener;
import com.callevio.uth.ui.util.AnimationUtils.Reveal;

/**
 * Once a fade-out ends, replaces the program spinner with the title and fades the schedule views
 * back in.
 */
final class StudentEnrollmentPeriodFragment$Reveal$Enrollment$2 implements AnimatorListener {

    final Toolbar toolbar;
    StudentEnrollmentPeriodFragment$Reveal$Enrollment$2(Toolbar toolbar) {
        this.toolbar = toolbar;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The spinner is removed first, so the title added by the nested listener is never shown
        // next to it.
        toolbar.removeView(StudentEnrollmentPeriodFragment.mEnrollmentToolbarProgramSpinner);

        FadeInAnimator lfadeInAnimator = new FadeInAnimator();
        lfadeInAnimator.a(Reveal.DURATION_VIEW_ANIMATION);
        // The nested listener reads the toolbar through this instance, so both listeners use the
        // same toolbar.
        lfadeInAnimator.a(new StudentEnrollmentPeriodFragment$Reveal$Enrollment$2$1(this));
        for (View view : StudentEnrollmentPeriodFragment$Reveal$Enrollment$Elective$Schedule.mViewList) {
            // Only views that are not null and not fully opaque are queued.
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
