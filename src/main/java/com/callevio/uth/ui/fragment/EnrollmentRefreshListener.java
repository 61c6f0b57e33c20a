package com.callevio.uth.ui.fragment;

import com.baoyz.widget.PullRefreshLayout.OnRefreshListener;
import com.daimajia.androidanimations.library.fading_exits.FadeOutAnimator;
import com.callevio.uth.conf.Application;
import com.callevio.uth.ui.util.AnimationUtils;

/**
 * Handles pull-to-refresh on the enrollment list.
 */
class EnrollmentRefreshListener implements OnRefreshListener {

    final StudentEnrollmentPeriodFragment fragment;

    EnrollmentRefreshListener(StudentEnrollmentPeriodFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        // When content is already showing, it loads at once. Otherwise the message is faded out
        // first, and the load is deferred to the animator listener.
        if (fragment.mEnrollmentMessageLayout.isShowingContent()) {
            switch (Application.getConnectivityStatus()) {
                case MOBILE_CONNECTED:
                case WIFI_CONNECTED_HAS_INTERNET:
                    fragment.loadEnrollment();
                    break;
                default:
                    fragment.showMessageNoConnection();
                    break;
            }
        } else {
            // Fade the message out first; loading starts once the content is shown again
            FadeOutAnimator fadeOutAnimator = new FadeOutAnimator();
            fadeOutAnimator
                    .setDuration(AnimationUtils.DEFAULT_DURATION_FADE_ANIMATION);
            fadeOutAnimator
                    .addAnimatorListener(new EnrollmentRefreshFadeOutListener(this));

            // The list is hidden before the fade, so it does not show through while the message
            // fades out.
            if (fragment.mEnrollmentRecyclerView.getAlpha() != 0f) {
                fragment.mEnrollmentRecyclerView.setAlpha(0f);
            }

            fadeOutAnimator.animate(fragment.mEnrollmentMessageLayout);
        }
    }
}
