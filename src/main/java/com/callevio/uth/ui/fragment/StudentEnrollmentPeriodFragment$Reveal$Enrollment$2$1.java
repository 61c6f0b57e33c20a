package com.callevio.uth.ui.fragment;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.Animator.AnimatorListener;

/**
 * Adds the title text to the toolbar of the outer listener when the schedule fade-in starts.
 */
class StudentEnrollmentPeriodFragment$Reveal$Enrollment$2$1 implements AnimatorListener {
	private final StudentEnrollmentPeriodFragment$Reveal$Enrollment$2 outer;

	StudentEnrollmentPeriodFragment$Reveal$Enrollment$2$1(StudentEnrollmentPeriodFragment$Reveal$Enrollment$2 studentsActivityFragment$Reveal$enrollment) {
		outer = studentsActivityFragment$Reveal$enrollment;
	}

	@Override
	public void onAnimationStart(Animator animation) {
		// Adding a view that already has a parent throws, so the title must have been removed
		// beforehand.
		outer.toolbar.addView(StudentEnrollmentPeriodFragment.mEnrollmentToolbarTitleTextView);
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
