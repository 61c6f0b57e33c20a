/*
 * Finishes a toolbar title change: when the fade-out on the title view ends, it writes the page
 * title for the stored position, read from the parent listener's adapter, and fades the view back
 * in over 150 ms. The title view is a static field of the fragment, so every instance of this
 * listener acts on that same view.
 */
package com.callevio.uth.ui.fragment;

import com.daimajia.androidanimations.library.fading_entrances.FadeInAnimator;
import com.nineoldandroids.animation.Animator;
import com.callevio.uth.ui.util.TextViewUtils;

/**
 * Used when the title view stays in the toolbar. It only updates the text and fades it back in.
 */
class TitleTabFadeOutListener implements Animator.AnimatorListener {

    final PeriodPageChangeListener parent;
    final int position;

    TitleTabFadeOutListener(
            PeriodPageChangeListener parent, int position) {
        this.parent = parent;
        this.position = position;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The text is swapped only after the fade-out ends, so the old title never changes while
        // it is still visible.
        TextViewUtils
                .setTextValidate(
                        StudentEnrollmentPeriodFragment.mPeriodToolbarTitleTextView,
                        parent.adapter.getPageTitle(position)
                                .toString(), false);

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
