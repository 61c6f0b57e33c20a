/*
 * Handles pull-to-refresh on the enrollment schedule. When the message layout already shows
 * content, it loads the schedule at once if Wi-Fi with internet or mobile data is available, and
 * otherwise shows the no-connection message. In any other state it first fades the message layout
 * out, and ScheduleRefreshFadeOutListener and ScheduleRefreshRunnable run the same check once the
 * fade ends.
 */
package com.callevio.uth.ui.fragment;

import com.baoyz.widget.PullRefreshLayout;
import com.daimajia.androidanimations.library.fading_exits.FadeOutAnimator;
import com.callevio.uth.conf.Application;
import com.callevio.uth.ui.util.AnimationUtils;

class ScheduleRefreshListener implements PullRefreshLayout.OnRefreshListener {

    final StudentEnrollmentPeriodFragment fragment;

    ScheduleRefreshListener(StudentEnrollmentPeriodFragment studentEnrollmentPeriodFragment) {

        fragment = studentEnrollmentPeriodFragment;
    }

    @Override
    public void onRefresh() {

        if (fragment.mEnrollmentScheduleMessageLayout.isShowingContent()) {

            switch (Application.getConnectivityStatus()) {

                case WIFI_CONNECTED_HAS_INTERNET:
                case MOBILE_CONNECTED:
                    fragment.loadEnrollmentClassSchedule();
                    break;

                // Any other connectivity status counts as offline.
                default:
                    fragment.showMessageNoConnection();
                    break;
            }
        }
        else {

            // The reload waits for this fade's end callback instead of running here.
            FadeOutAnimator animator = new FadeOutAnimator();
            animator.setDuration(AnimationUtils.DEFAULT_DURATION_FADE_ANIMATION);
            animator.addAnimatorListener(new ScheduleRefreshFadeOutListener(this));

            // The recycler view is hidden at once, before the fade starts.
            if (fragment.mEnrollmentScheduleRecyclerView.getAlpha() != 0.0f) {

                fragment.mEnrollmentScheduleRecyclerView.setAlpha(0.0f);
            }

            animator.animate(fragment.mEnrollmentScheduleMessageLayout);
        }
    }
}
