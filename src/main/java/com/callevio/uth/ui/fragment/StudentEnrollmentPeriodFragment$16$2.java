package com.callevio.uth.ui.fragment;

import java.io.IOException;

/**
 * UI-thread part of an electives request that failed; shows the error only if that screen is still
 * showing.
 */
class StudentEnrollmentPeriodFragment$16$2 implements Runnable {
    final StudentEnrollmentPeriodFragment$16 parent;
    final IOException exception;

    StudentEnrollmentPeriodFragment$16$2(StudentEnrollmentPeriodFragment$16 parent, IOException exception) {
        this.parent = parent;
        this.exception = exception;
    }

    @Override
    public void run() {
        if (parent.fragment.isAdded()) {
            // Uses the same screen check as the success path, so a stale error stays hidden once
            // the user has moved on.
            if (parent.fragment.mEnrollmentViewRevealAnimator.getDisplayedChild() == 1) {
                if (parent.fragment.mEnrollmentElectiveViewRevealAnimator.getDisplayedChild() == 0) {
                    parent.fragment.showMessageThrowable(exception);
                }
            }
        }
    }
}
