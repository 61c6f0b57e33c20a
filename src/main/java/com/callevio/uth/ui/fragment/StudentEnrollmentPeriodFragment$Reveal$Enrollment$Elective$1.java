package com.callevio.uth.ui.fragment;

import android.view.View;

import com.daimajia.androidanimations.library.fading_entrances.FadeInAnimator;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.Animator.AnimatorListener;
import com.callevio.uth.ui.util.AnimationUtils.Reveal;
import com.callevio.uth.ui.util.TextViewUtils;

/**
 * Once the schedule views fade out, sets the title to the selected class and fades the elective
 * views in.
 */
final class StudentEnrollmentPeriodFragment$Reveal$Enrollment$Elective$1 implements AnimatorListener {

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The title is set before the fade-in starts, so the elective page appears already
        // labelled.
        TextViewUtils.setTextValidate(StudentEnrollmentPeriodFragment.mEnrollmentToolbarTitleTextView, StudentEnrollmentPeriodFragment.mEnrollmentSelectedClass.getName(), false);
        FadeInAnimator lfadeInAnimator = new FadeInAnimator();
        lfadeInAnimator.a(Reveal.DURATION_VIEW_ANIMATION);
        for (View view : StudentEnrollmentPeriodFragment$Reveal$Enrollment$Elective.mViewList) {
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
