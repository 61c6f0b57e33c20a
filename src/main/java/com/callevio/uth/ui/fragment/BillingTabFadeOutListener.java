/*
 * Runs when a fade-out animation on the period toolbar ends. It calls
 * removePeriodToolbarTitleTextView and sets the title to the adapter's page title at the stored
 * position. It then fades the billing spinner back into the parent's toolbar over 150 ms. The
 * title and spinner views are static fields on StudentEnrollmentPeriodFragment, so every listener
 * works on the same views.
 */
package com.callevio.uth.ui.fragment;

import com.daimajia.androidanimations.library.fading_entrances.FadeInAnimator;
import com.nineoldandroids.animation.Animator;
import com.callevio.uth.ui.util.TextViewUtils;

class BillingTabFadeOutListener implements Animator.AnimatorListener {

    final PeriodPageChangeListener parent;
    final int position;

    BillingTabFadeOutListener(
            PeriodPageChangeListener parent, int position) {
        this.parent = parent;
        this.position = position;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        StudentEnrollmentPeriodFragment.removePeriodToolbarTitleTextView();

        // getPageTitle must not return null here, since toString() on null throws
        // NullPointerException.
        TextViewUtils
                .setTextValidate(
                        StudentEnrollmentPeriodFragment.mPeriodToolbarTitleTextView,
                        parent.adapter.getPageTitle(position)
                                .toString(), false);

        // The spinner is forced to alpha 0 so the fade-in below always starts from fully
        // transparent.
        if (StudentEnrollmentPeriodFragment.mPeriodToolbarBillingSpinner
                .getAlpha() != 0f) {
            StudentEnrollmentPeriodFragment.mPeriodToolbarBillingSpinner
                    .setAlpha(0f);
        }

        parent.toolbar
                .addView(StudentEnrollmentPeriodFragment.mPeriodToolbarBillingSpinner);

        FadeInAnimator fadeInAnimator = new FadeInAnimator();
        fadeInAnimator
                .setDuration(150L);
        fadeInAnimator
                .animate(StudentEnrollmentPeriodFragment.mPeriodToolbarBillingSpinner);
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
