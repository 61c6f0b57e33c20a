package com.callevio.uth.ui.fragment;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.Animator.AnimatorListener;

/**
 * Adds the program spinner to the toolbar of the outer listener when its fade-in starts.
 */
class StudentEnrollmentPeriodFragment$Reveal$Enrollment$4$1 implements AnimatorListener {
	private final StudentEnrollmentPeriodFragment$Reveal$Enrollment$4 outer;

	StudentEnrollmentPeriodFragment$Reveal$Enrollment$4$1(StudentEnrollmentPeriodFragment$Reveal$Enrollment$4 studentsActivityFragment$Reveal$enrollment) {
		outer = studentsActivityFragment$Reveal$enrollment;
	}

	@Override
	public void onAnimationStart(Animator animation) {
		// Expects the spinner to have no parent here, because the outer listener removed the title
		// first.
		outer.toolbar.addView(StudentEnrollmentPeriodFragment.mEnrollmentToolbarProgramSpinner);
	}

	@Override
	public void onAnimationEnd(Animator animation) {

	}

	@Override
	public void onAnimationCancel(Animator animation) {

	}

	@Override
	public void onAnimationRepeat(Animator animation) {

	}
}
