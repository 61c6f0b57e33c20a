package com.callevio.uth.ui.fragment;

import android.support.v7.widget.Toolbar;

/**
 * Posted after the reveal to re-enable the toolbar once the animation should be done.
 */
final class StudentEnrollmentPeriodFragment$Reveal$Period$3 implements Runnable {
    final Toolbar toolbar;

    StudentEnrollmentPeriodFragment$Reveal$Period$3(Toolbar toolbar) {
        this.toolbar = toolbar;
    }

    public void run() {
        if (!this.toolbar.isEnabled()) {
            this.toolbar.setEnabled(true);
        }
    }
}
