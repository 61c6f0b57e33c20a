package com.callevio.uth.ui.fragment;

import android.support.v7.widget.Toolbar;

/**
 * Turns the toolbar back on once the schedule transition delay has passed.
 */
final class StudentEnrollmentPeriodFragment$Reveal$Enrollment$Elective$Schedule$2 implements Runnable {

	final Toolbar toolbar;
	StudentEnrollmentPeriodFragment$Reveal$Enrollment$Elective$Schedule$2(Toolbar toolbar) {
		this.toolbar = toolbar;
	}

	@Override
	public void run() {
		// An already enabled toolbar is left alone.
		if (!toolbar.isEnabled()) {
			toolbar.setEnabled(true);
		}
	}
}
