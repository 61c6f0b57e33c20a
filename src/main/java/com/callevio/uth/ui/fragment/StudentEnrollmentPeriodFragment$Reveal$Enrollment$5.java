package com.callevio.uth.ui.fragment;

import android.support.v7.widget.Toolbar;

/**
 * Turns the toolbar back on after a posted delay.
 */
final class StudentEnrollmentPeriodFragment$Reveal$Enrollment$5 implements Runnable {

    final Toolbar toolbar;
    StudentEnrollmentPeriodFragment$Reveal$Enrollment$5(Toolbar toolbar) {
        this.toolbar = toolbar;
    }

    @Override
    public void run() {
        // The check leaves a toolbar that was already turned back on unchanged.
        if (!toolbar.isEnabled()) {
            toolbar.setEnabled(true);
        }
    }
}
