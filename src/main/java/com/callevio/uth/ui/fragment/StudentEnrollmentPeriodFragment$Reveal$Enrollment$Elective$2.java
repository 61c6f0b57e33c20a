package com.callevio.uth.ui.fragment;

import android.support.v7.widget.Toolbar;

/**
 * Turns the toolbar back on after the delay set in the elective show.
 */
final class StudentEnrollmentPeriodFragment$Reveal$Enrollment$Elective$2 implements Runnable {

	final Toolbar toolbar;
	StudentEnrollmentPeriodFragment$Reveal$Enrollment$Elective$2(Toolbar toolbar) {
		this.toolbar = toolbar;
	}

	@Override
	public void run() {
		// Calling setEnabled is skipped when the toolbar is already on.
		if (!toolbar.isEnabled()) {
			toolbar.setEnabled(true);
		}
	}
}
