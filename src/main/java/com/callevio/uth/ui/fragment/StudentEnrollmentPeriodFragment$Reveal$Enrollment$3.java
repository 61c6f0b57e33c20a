package com.callevio.uth.ui.fragment;

import android.support.v7.widget.Toolbar;
import android.view.View;

import com.daimajia.androidanimations.library.fading_entrances.FadeInAnimator;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.Animator.AnimatorListener;
import com.callevio.uth.ui.util.AnimationUtils.Reveal;

/**
 * Once a fade-out ends, swaps the title text for the program spinner and fades the enrollment
 * views in.
 */
final class StudentEnrollmentPeriodFragment$Reveal$Enrollment$3 implements AnimatorListener {

	final Toolbar toolbar;
	StudentEnrollmentPeriodFragment$Reveal$Enrollment$3(Toolbar toolbar) {
		this.toolbar = toolbar;
	}

	@Override
	public void onAnimationStart(Animator animation) {

	}

	@Override
	public void onAnimationEnd(Animator animation) {
		// The title is removed before the spinner goes back, so the toolbar never holds both.
		toolbar.removeView(StudentEnrollmentPeriodFragment.mEnrollmentToolbarTitleTextView);

		FadeInAnimator lfadeInAnimator = new FadeInAnimator();
		lfadeInAnimator.a(Reveal.DURATION_VIEW_ANIMATION);
		lfadeInAnimator.a(new StudentEnrollmentPeriodFragment$Reveal$Enrollment$3$1(this));
		for (View view : StudentEnrollmentPeriodFragment$Reveal$Enrollment.mViewList) {
			// Null views and views that are already fully opaque are left unanimated.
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
