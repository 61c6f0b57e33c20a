package com.callevio.uth.ui.fragment;

import com.google.gson.JsonElement;

import java.io.IOException;

import retrofit2.Response;

/**
 * Background thread that runs the static electives call synchronously.
 */
class ClassElectivesThread extends Thread {
    final StudentEnrollmentPeriodFragment fragment;

    ClassElectivesThread(StudentEnrollmentPeriodFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        super.run();
        try {
            // Runs the electives request synchronously on this thread, then hands the result to the UI thread
            Response<JsonElement> response = StudentEnrollmentPeriodFragment.mEnrollmentClassElectivesCall.execute();
            // A canceled call posts nothing, so a request that was replaced never reaches the
            // screen.
            // Nothing is posted once the fragment is detached, since getActivity() is then null.
            if (!StudentEnrollmentPeriodFragment.mEnrollmentClassElectivesCall.isCanceled() && fragment.getActivity() != null) {
                fragment.getActivity().runOnUiThread(new ClassElectivesResponseRunnable(this, response));
            }
        } catch (IOException exception) {
            // Only IOException is caught; other exceptions end this thread without a message. A
            // canceled call's failure is dropped as its result is.
            if (!StudentEnrollmentPeriodFragment.mEnrollmentClassElectivesCall.isCanceled() && fragment.getActivity() != null)
                fragment.getActivity().runOnUiThread(new ClassElectivesFailureRunnable(this, exception));
        }
    }
}
