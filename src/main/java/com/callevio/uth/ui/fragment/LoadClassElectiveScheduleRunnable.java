package com.callevio.uth.ui.fragment;

import com.callevio.uth.conf.Application;

/**
 * Chosen by connectivity: loads the class schedule only on mobile data or on Wi-Fi that has
 * internet; any other state shows the no-connection message.
 */
class LoadClassElectiveScheduleRunnable
    implements Runnable
{
    final StudentEnrollmentPeriodFragment fragment;

    LoadClassElectiveScheduleRunnable(StudentEnrollmentPeriodFragment fragment)
    {
        this.fragment = fragment;
    }

    public void run()
    {
        switch (Application.getConnectivityStatus())
        {
        case MOBILE_CONNECTED:
        case WIFI_CONNECTED_HAS_INTERNET:
            this.fragment.loadEnrollmentClassSchedule();
            break;
        default:
            this.fragment.showMessageNoConnection();
            break;
        }
    }
}
