package com.callevio.uth.ui.fragment;

import com.daimajia.androidanimations.library.fading_entrances.FadeInAnimator;
import com.nineoldandroids.animation.Animator;
import com.callevio.uth.ui.util.TextViewUtils;

/**
 * After the spinner fades out, it puts the title view back in the toolbar for the selected page.
 */
class LeaveBillingTabFadeOutListener implements Animator.AnimatorListener {

    final PeriodPageChangeListener parent;
    final int position;

    LeaveBillingTabFadeOutListener(
            PeriodPageChangeListener parent, int position) {
        this.parent = parent;
        this.position = position;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The spinner is removed before the title is added, so the two are not shown together.
        StudentEnrollmentPeriodFragment.removePeriodToolbarBillingSpinner();

        // Alpha is set to zero before the title is added, so it fades in from invisible instead of
        // flashing.
        if (StudentEnrollmentPeriodFragment.mPeriodToolbarTitleTextView
                .getAlpha() != 0f) {
            StudentEnrollmentPeriodFragment.mPeriodToolbarTitleTextView
                    .setAlpha(0f);
        }

        TextViewUtils
                .setTextValidate(
                        StudentEnrollmentPeriodFragment.mPeriodToolbarTitleTextView,
                        parent.adapter.getPageTitle(position)
                                .toString(), false);

        parent.toolbar
                .addView(StudentEnrollmentPeriodFragment.mPeriodToolbarTitleTextView);

        FadeInAnimator fadeInAnimator = new FadeInAnimator();
        fadeInAnimator
                .setDuration(150L);
        fadeInAnimator
                .animate(StudentEnrollmentPeriodFragment.mPeriodToolbarTitleTextView);
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
