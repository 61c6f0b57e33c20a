/*
 * Shows an electives request's IOException on the UI thread, after ClassElectivesThread posts it.
 */
package com.callevio.uth.ui.fragment;

import java.io.IOException;

class ClassElectivesFailureRunnable implements Runnable {
    final ClassElectivesThread parent;
    final IOException exception;

    ClassElectivesFailureRunnable(ClassElectivesThread parent, IOException exception) {
        this.parent = parent;
        this.exception = exception;
    }

    @Override
    public void run() {
        // The message shows only while the fragment is added, the enrollment animator shows child
        // 1 and the elective animator shows child 0. Otherwise the failure is dropped.
        if (parent.fragment.isAdded()) {
            if (parent.fragment.mEnrollmentViewRevealAnimator.getDisplayedChild() == 1) {
                if (parent.fragment.mEnrollmentElectiveViewRevealAnimator.getDisplayedChild() == 0) {
                    parent.fragment.showMessageThrowable(exception);
                }
            }
        }
    }
}
