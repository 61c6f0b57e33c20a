package com.callevio.uth.ui.fragment;

import android.view.View;

import com.daimajia.androidanimations.library.fading_entrances.FadeInAnimator;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.Animator.AnimatorListener;
import com.callevio.uth.ui.util.AnimationUtils.Reveal;
import com.callevio.uth.ui.util.TextViewUtils;

/**
 * Once the elective views fade out, sets the title to the chosen elective and fades the schedule
 * views in.
 */
final class StudentEnrollmentPeriodFragment$Reveal$Enrollment$Elective$Schedule$1 implements AnimatorListener {

	@Override
	public void onAnimationStart(Animator animation) {

	}

	@Override
	public void onAnimationEnd(Animator animation) {
		// Uses the elective selection, not the class selection, because this listener ends the
		// move to the schedule.
		TextViewUtils.setTextValidate(StudentEnrollmentPeriodFragment.mEnrollmentToolbarTitleTextView, StudentEnrollmentPeriodFragment.mEnrollmentSelectedClassElective.getName(), false);
		FadeInAnimator lfadeInAnimator = new FadeInAnimator();
		lfadeInAnimator.a(Reveal.DURATION_VIEW_ANIMATION);
		for (View view : StudentEnrollmentPeriodFragment$Reveal$Enrollment$Elective$Schedule.mViewList) {
			// Views that are null or already fully opaque are skipped.
			if (view != null && view.getAlpha() != 1) {
				lfadeInAnimator.q(view);
			}
		}
		lfadeInAnimator.start();
	}

	@Override
	public void onAnimationCancel(Animator animation) {

	}

	@Override
	public void onAnimationRepeat(Animator animation) {

	}
}
