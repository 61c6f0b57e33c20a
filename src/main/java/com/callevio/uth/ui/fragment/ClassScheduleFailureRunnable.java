/*
 * Shows a schedule request's IOException on the UI thread, after ClassScheduleThread posts it.
 */
package com.callevio.uth.ui.fragment;

import java.io.IOException;

class ClassScheduleFailureRunnable implements Runnable {

    final ClassScheduleThread outer;

    final IOException exception;

    ClassScheduleFailureRunnable(
            ClassScheduleThread thread,
            IOException ex) {

        this.outer = thread;
        exception = ex;
    }

    @Override
    public void run() {

        if (outer.fragment.isAdded()) {

            // Unlike the electives path, both animators must show child 1 here. If the display has
            // moved on, the error is dropped.
            if (outer.fragment.mEnrollmentViewRevealAnimator.getDisplayedChild() == 1 &&
                    outer.fragment.mEnrollmentElectiveViewRevealAnimator.getDisplayedChild() == 1) {

                outer.fragment.showMessageThrowable(exception);
            }
        }
    }
}
