/*
 * Runs the delayed reload after the fade-out, with the same connectivity check as
 * ScheduleRefreshListener: it loads the schedule on Wi-Fi with internet or mobile data, and
 * otherwise shows the no-connection message.
 */
package com.callevio.uth.ui.fragment;

import com.callevio.uth.conf.Application;

class ScheduleRefreshRunnable implements Runnable {

    final ScheduleRefreshFadeOutListener outer;

    ScheduleRefreshRunnable(
            ScheduleRefreshFadeOutListener fadeOutListener) {

        outer = fadeOutListener;
    }

    @Override
    public void run() {

        switch (Application.getConnectivityStatus()) {

            case WIFI_CONNECTED_HAS_INTERNET:
            case MOBILE_CONNECTED:
                // outer.outer walks back through the fade listener to the refresh listener's
                // fragment.
                outer.outer.fragment.loadEnrollmentClassSchedule();
                break;

            default:
                outer.outer.fragment.showMessageNoConnection();
                break;
        }
    }
}
