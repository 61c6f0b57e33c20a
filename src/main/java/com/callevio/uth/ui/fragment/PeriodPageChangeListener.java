package com.callevio.uth.ui.fragment;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;

import com.daimajia.androidanimations.library.attention.PulseAnimator;
import com.daimajia.androidanimations.library.fading_exits.FadeOutAnimator;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;

/**
 * Page-change listener that pulses the chosen tab and fades out the toolbar view tied to the tab
 * being left, before the matching listener swaps it.
 */
class PeriodPageChangeListener implements ViewPager.OnPageChangeListener {
    final StudentEnrollmentPeriodFragment fragment;
    final FragmentPagerItemAdapter adapter;
    final Toolbar toolbar;

    PeriodPageChangeListener(StudentEnrollmentPeriodFragment fragment, FragmentPagerItemAdapter adapter, Toolbar toolbar) {
        this.fragment = fragment;
        this.adapter = adapter;
        this.toolbar = toolbar;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Pulse the selected tab, then fade out the toolbar view that is about to change
        PulseAnimator pulseAnimator = new PulseAnimator();
        pulseAnimator.setDuration(150L);
        pulseAnimator.animate(fragment.mPeriodSmartTabLayout.getTabAt(position));
        // mPeriodTabPosition still holds the previous tab here, so this branch depends on where
        // the user came from, not where they went.
        if (StudentEnrollmentPeriodFragment.mPeriodTabPosition != 0) {
            switch (position) {
                case 0:
                    // Returning to the first tab from another tab
                    FadeOutAnimator fadeOutAnimator = new FadeOutAnimator();
                    fadeOutAnimator.setDuration(150L);
                    fadeOutAnimator.addAnimatorListener(new BillingTabFadeOutListener(this, position));
                    fadeOutAnimator.animate(StudentEnrollmentPeriodFragment.mPeriodToolbarTitleTextView);
                    break;
                default:
                    // Moving between tabs other than the first one
                    fadeOutAnimator = new FadeOutAnimator();
                    fadeOutAnimator.setDuration(150L);
                    fadeOutAnimator.addAnimatorListener(new TitleTabFadeOutListener(this, position));
                    fadeOutAnimator.animate(StudentEnrollmentPeriodFragment.mPeriodToolbarTitleTextView);
                    break;
            }
        } else {
            // Leaving the first tab
            FadeOutAnimator fadeOutAnimator = new FadeOutAnimator();
            fadeOutAnimator.setDuration(150L);
            fadeOutAnimator.addAnimatorListener(new LeaveBillingTabFadeOutListener(this, position));
            // Leaving the first tab fades the billing spinner instead of the title text view, so
            // the first tab owns a different toolbar view.
            fadeOutAnimator.animate(StudentEnrollmentPeriodFragment.mPeriodToolbarBillingSpinner);
        }
        // Must run after the branch above, which reads the old value; it is static, so it is
        // shared by every instance of the fragment.
        StudentEnrollmentPeriodFragment.mPeriodTabPosition = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
