package com.callevio.uth.ui.fragment;

import java.io.IOException;

import retrofit2.Response;

/**
 * Background thread that runs the static electives call synchronously.
 */
class StudentEnrollmentPeriodFragment$16 extends Thread {
    final StudentEnrollmentPeriodFragment fragment;

    StudentEnrollmentPeriodFragment$16(StudentEnrollmentPeriodFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        super.run();
        try {
            // Runs the electives request synchronously on this thread, then hands the result to the UI thread
            Response response = StudentEnrollmentPeriodFragment.mEnrollmentClassElectivesCall.execute();
            // A canceled call posts nothing, so a request that was replaced never reaches the
            // screen.
            if (!StudentEnrollmentPeriodFragment.mEnrollmentClassElectivesCall.isCanceled()) {
                fragment.getActivity().runOnUiThread(new StudentEnrollmentPeriodFragment$16$1(this, response));
            }
        } catch (IOException exception) {
            // Only IOException is caught; other exceptions end this thread without a message.
            fragment.getActivity().runOnUiThread(new StudentEnrollmentPeriodFragment$16$2(this, exception));
        }
    }
}
