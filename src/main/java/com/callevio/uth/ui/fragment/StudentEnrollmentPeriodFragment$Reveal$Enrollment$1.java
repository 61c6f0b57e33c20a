package com.callevio.uth.ui.fragment;

import android.support.v7.widget.Toolbar;
import android.view.View;

import com.daimajia.androidanimations.library.fading_entrances.FadeInAnimator;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.Animator.AnimatorListener;
import com.callevio.uth.ui.util.AnimationUtils.Reveal;

/**
 * Once a fade-out ends, swaps the program spinner for the title text and fades the elective views
 * back in.
 */
final class StudentEnrollmentPeriodFragment$Reveal$Enrollment$1 implements AnimatorListener {

	final Toolbar toolbar;
	StudentEnrollmentPeriodFragment$Reveal$Enrollment$1(Toolbar toolbar) {
		this.toolbar = toolbar;
	}

	@Override
	public void onAnimationStart(Animator animation) {

	}

	@Override
	public void onAnimationEnd(Animator animation) {
		// The spinner is removed before the title is added, so the toolbar never holds both.
		toolbar.removeView(StudentEnrollmentPeriodFragment.mEnrollmentToolbarProgramSpinner);

		FadeInAnimator lfadeInAnimator = new FadeInAnimator();
		lfadeInAnimator.a(Reveal.DURATION_VIEW_ANIMATION);
		lfadeInAnimator.a(new AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animation) {
				// The title is added when the fade-in starts, so it appears alongside the views as
				// they return.
				toolbar.addView(StudentEnrollmentPeriodFragment.mEnrollmentToolbarTitleTextView);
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
		});
		for (View view : StudentEnrollmentPeriodFragment$Reveal$Enrollment$Elective.mViewList) {
			// Views that are null or already fully opaque are skipped, so only hidden ones are
			// animated.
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
