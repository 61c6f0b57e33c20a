package com.callevio.uth.ui.fragment;

import com.daimajia.androidanimations.library.fading_entrances.FadeInAnimator;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.Animator.AnimatorListener;
import com.callevio.uth.ui.util.AnimationUtils;

/**
 * After the fade-out ends, fills the phone field with spaces and fades it back in, hiding the
 * number.
 */
class ProfileFragment$24 implements AnimatorListener {
    final ProfileFragment fragment;

    ProfileFragment$24(ProfileFragment profileFragment) {
        this.fragment = profileFragment;
    }

    public void onAnimationStart(Animator animator) {
    }

    public void onAnimationEnd(Animator animator) {
        FadeInAnimator fadeInAnimator = new FadeInAnimator();
        fadeInAnimator.a(AnimationUtils.DEFAULT_DURATION_FADE_ANIMATION);
        // The blank text goes through setMaskedText like the real number.
        this.fragment.mProfileEditPhoneNumberEditText.setMaskedText("        ");
        fadeInAnimator.r(this.fragment.mProfileEditPhoneNumberEditText);
    }

    public void onAnimationCancel(Animator animator) {
    }

    public void onAnimationRepeat(Animator animator) {
    }
}
