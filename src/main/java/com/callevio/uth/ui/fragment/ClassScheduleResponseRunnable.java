/*
 * Delivers a finished schedule response to the fragment on the UI thread, after
 * ClassScheduleThread posts it.
 */
package com.callevio.uth.ui.fragment;

import com.google.gson.JsonElement;

import retrofit2.Response;

class ClassScheduleResponseRunnable implements Runnable {

    final ClassScheduleThread outer;

    final Response<JsonElement> response;

    ClassScheduleResponseRunnable(
            ClassScheduleThread thread,
            Response<JsonElement> response) {

        outer = thread;
        this.response = response;
    }

    @Override
    public void run() {

        if (outer.fragment.isAdded()) {

            // The response is applied only while both animators show child 1, the same condition
            // the failure path checks. Otherwise it is ignored.
            if (outer.fragment.mEnrollmentViewRevealAnimator.getDisplayedChild() == 1 &&
                    outer.fragment.mEnrollmentElectiveViewRevealAnimator.getDisplayedChild() == 1) {

                outer.fragment.onEnrollmentClassScheduleResponse(response);
            }
        }
    }
}
