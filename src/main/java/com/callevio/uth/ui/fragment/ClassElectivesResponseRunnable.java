/*
 * Delivers a finished electives response to the fragment on the UI thread, after
 * ClassElectivesThread posts it.
 */
package com.callevio.uth.ui.fragment;

import com.google.gson.JsonElement;

import retrofit2.Response;

class ClassElectivesResponseRunnable implements Runnable {
    final ClassElectivesThread parent;
    final Response<JsonElement> response;

    ClassElectivesResponseRunnable(ClassElectivesThread parent, Response<JsonElement> response) {
        this.parent = parent;
        this.response = response;
    }

    @Override
    public void run() {
        // The failure path uses the same guards: fragment added, enrollment animator on child 1
        // and elective animator on child 0. A response that arrives after the display has changed
        // is ignored.
        if (parent.fragment.isAdded()) {
            if (parent.fragment.mEnrollmentViewRevealAnimator.getDisplayedChild() == 1) {
                if (parent.fragment.mEnrollmentElectiveViewRevealAnimator.getDisplayedChild() == 0) {
                    parent.fragment.onEnrollmentClassesElectiveResponse(response);
                }
            }
        }
    }
}
