package com.callevio.uth.ui.fragment;

import com.callevio.uth.conf.Application;

/**
 * Chosen by connectivity: loads elective classes only on mobile data or on Wi-Fi that has
 * internet; any other state shows the no-connection message.
 */
class LoadClassesElectiveRunnable
    implements Runnable
{
    final StudentEnrollmentPeriodFragment fragment;

    LoadClassesElectiveRunnable(StudentEnrollmentPeriodFragment fragment)
    {
        this.fragment = fragment;
    }

    public void run()
    {
        switch (Application.getConnectivityStatus())
        {
        case MOBILE_CONNECTED:
        case WIFI_CONNECTED_HAS_INTERNET:
            this.fragment.loadEnrollmentClassesElective();
            break;
        default:
            this.fragment.showMessageNoConnection();
            break;
        }
    }
}
