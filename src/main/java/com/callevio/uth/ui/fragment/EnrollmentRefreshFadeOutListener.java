package com.callevio.uth.ui.fragment;

import android.os.Handler;

import com.nineoldandroids.animation.Animator;
import com.callevio.uth.ui.util.AnimationUtils;

/**
 * Listens for the end of the fade-out that hides the message layout before a refresh.
 */
class EnrollmentRefreshFadeOutListener implements Animator.AnimatorListener {

    final EnrollmentRefreshListener refreshListener;

    EnrollmentRefreshFadeOutListener(
            EnrollmentRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Shows the content and restores full alpha so the layout is visible again once the fade
        // has emptied it.
        if (!refreshListener.fragment.mEnrollmentMessageLayout
                .isShowingContent()) {
            refreshListener.fragment.mEnrollmentMessageLayout.showContent();
        }

        if (refreshListener.fragment.mEnrollmentMessageLayout.getAlpha() != 1f) {
            refreshListener.fragment.mEnrollmentMessageLayout.setAlpha(1f);
        }

        // The load waits one more fade duration, so it starts only after the content has had time
        // to show.
        new Handler().postDelayed(
                new EnrollmentRefreshRunnable(this),
                AnimationUtils.DEFAULT_DURATION_FADE_ANIMATION);
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
