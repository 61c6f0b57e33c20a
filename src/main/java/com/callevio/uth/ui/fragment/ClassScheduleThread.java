package com.callevio.uth.ui.fragment;

import com.google.gson.JsonElement;

import java.io.IOException;

import retrofit2.Response;

/**
 * Background thread that runs the schedule call synchronously, off the UI thread.
 */
class ClassScheduleThread extends Thread {

    final StudentEnrollmentPeriodFragment fragment;

    ClassScheduleThread(
            StudentEnrollmentPeriodFragment studentEnrollmentPeriodFragment) {

        fragment = studentEnrollmentPeriodFragment;
    }

    @Override
    public void run() {

        super.run();

        try {

            // The call is a static field shared across fragment instances.
            Response<JsonElement> response = StudentEnrollmentPeriodFragment.mEnrollmentClassScheduleCall.execute();

            // A canceled call delivers nothing, so results are dropped silently; nor is anything
            // posted once the fragment is detached, since getActivity() is then null.
            if (!StudentEnrollmentPeriodFragment.mEnrollmentClassScheduleCall.isCanceled() && fragment.getActivity() != null) {

                fragment.getActivity().runOnUiThread(new ClassScheduleResponseRunnable(this, response));
            }
        }
        catch (IOException ex) {

            // getActivity() can be null if the fragment was detached during the request. A
            // canceled call's failure is dropped as its result is.
            if (!StudentEnrollmentPeriodFragment.mEnrollmentClassScheduleCall.isCanceled() && fragment.getActivity() != null)
                fragment.getActivity().runOnUiThread(new ClassScheduleFailureRunnable(this, ex));
        }
    }
}
