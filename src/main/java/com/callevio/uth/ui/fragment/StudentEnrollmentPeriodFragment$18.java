package com.callevio.uth.ui.fragment;

import java.io.IOException;

import retrofit2.Response;

/**
 * Background thread that runs the schedule call synchronously, off the UI thread.
 */
class StudentEnrollmentPeriodFragment$18 extends Thread {

    final StudentEnrollmentPeriodFragment fragment;

    StudentEnrollmentPeriodFragment$18(
            StudentEnrollmentPeriodFragment studentEnrollmentPeriodFragment) {

        fragment = studentEnrollmentPeriodFragment;
    }

    @Override
    public void run() {

        super.run();

        try {

            // The call is a static field shared across fragment instances.
            Response response = StudentEnrollmentPeriodFragment.mEnrollmentClassScheduleCall.execute();

            // A canceled call delivers nothing, so results are dropped silently.
            if (!StudentEnrollmentPeriodFragment.mEnrollmentClassScheduleCall.isCanceled()) {

                fragment.getActivity().runOnUiThread(new StudentEnrollmentPeriodFragment$18$1(this, response));
            }
        }
        catch (IOException ex) {

            // getActivity() can be null if the fragment was detached during the request.
            fragment.getActivity().runOnUiThread(new StudentEnrollmentPeriodFragment$18$2(this, ex));
        }
    }
}
