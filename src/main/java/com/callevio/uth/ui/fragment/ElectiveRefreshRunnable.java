package com.callevio.uth.ui.fragment;

import com.callevio.uth.conf.Application;

/**
 * Runs after the delay; connectivity is checked again because it may have changed in the meantime.
 */
class ElectiveRefreshRunnable implements Runnable {

    final ElectiveRefreshFadeOutListener outer;

    ElectiveRefreshRunnable(
            ElectiveRefreshFadeOutListener fadeOutListener) {

        outer = fadeOutListener;
    }

    @Override
    public void run() {

        switch (Application.getConnectivityStatus()) {

            // Only these two states count as online; every other status shows the no-connection
            // message.
            case WIFI_CONNECTED_HAS_INTERNET:
            case MOBILE_CONNECTED:
                outer.outer.fragment.loadEnrollmentClassesElective();
                break;

            default:
                outer.outer.fragment.showMessageNoConnection();
                break;
        }
    }
}
