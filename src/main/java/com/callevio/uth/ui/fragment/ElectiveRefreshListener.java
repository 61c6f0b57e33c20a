/*
 * Handles a pull to refresh on the elective list. When the message layout already shows its
 * content, it reloads the electives if online or shows the no-connection message. When a message
 * is showing instead, it hides the list, fades the message layout out and leaves the rest to
 * ElectiveRefreshFadeOutListener.
 */
package com.callevio.uth.ui.fragment;

import com.baoyz.widget.PullRefreshLayout;
import com.daimajia.androidanimations.library.fading_exits.FadeOutAnimator;
import com.callevio.uth.conf.Application;
import com.callevio.uth.ui.util.AnimationUtils;

class ElectiveRefreshListener implements PullRefreshLayout.OnRefreshListener {

    final StudentEnrollmentPeriodFragment fragment;

    ElectiveRefreshListener(StudentEnrollmentPeriodFragment studentEnrollmentPeriodFragment) {

        fragment = studentEnrollmentPeriodFragment;
    }

    @Override
    public void onRefresh() {

        if (fragment.mEnrollmentElectiveMessageLayout.isShowingContent()) {

            // Only WIFI_CONNECTED_HAS_INTERNET and MOBILE_CONNECTED count as online. Every other
            // status gets the no-connection message.
            switch (Application.getConnectivityStatus()) {

                case WIFI_CONNECTED_HAS_INTERNET:
                case MOBILE_CONNECTED:
                    fragment.loadEnrollmentClassesElective();
                    break;

                default:
                    fragment.showMessageNoConnection();
                    break;
            }
        }
        else {

            FadeOutAnimator animator = new FadeOutAnimator();
            animator.setDuration(AnimationUtils.DEFAULT_DURATION_FADE_ANIMATION);
            animator.addAnimatorListener(new ElectiveRefreshFadeOutListener(this));

            // The list is made transparent first so it stays hidden while the message layout fades
            // and the content is restored.
            if (fragment.mEnrollmentElectiveRecyclerView.getAlpha() != 0.0f) {

                fragment.mEnrollmentElectiveRecyclerView.setAlpha(0.0f);
            }

            animator.animate(fragment.mEnrollmentElectiveMessageLayout);
        }
    }
}
