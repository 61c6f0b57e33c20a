package com.callevio.uth.ui.fragment;

import com.callevio.uth.conf.Application;

/**
 * Runs after the fade delay, then either loads the enrollment or shows the no-connection message,
 * depending on connectivity at that moment.
 */
class EnrollmentRefreshRunnable implements Runnable {

    final EnrollmentRefreshFadeOutListener animatorListener;

    EnrollmentRefreshRunnable(
            EnrollmentRefreshFadeOutListener animatorListener) {
        this.animatorListener = animatorListener;
    }

    @Override
    public void run() {
        // Only mobile data, or Wi-Fi that has internet, counts as online. Any other status,
        // including Wi-Fi without internet, shows the message instead.
        switch (Application.getConnectivityStatus()) {
            case MOBILE_CONNECTED:
            case WIFI_CONNECTED_HAS_INTERNET:
                animatorListener.refreshListener.fragment.loadEnrollment();
                break;
            default:
                animatorListener.refreshListener.fragment
                        .showMessageNoConnection();
                break;
        }
    }

}
