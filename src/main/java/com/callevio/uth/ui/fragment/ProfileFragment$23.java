package com.callevio.uth.ui.fragment;

import com.daimajia.androidanimations.library.fading_entrances.FadeInAnimator;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.Animator.AnimatorListener;
import com.callevio.uth.ui.util.AnimationUtils;

/**
 * After the fade-out ends, puts the real phone number into the field and fades it back in.
 */
class ProfileFragment$23 implements AnimatorListener {
    final ProfileFragment fragment;
    final String unmaskedPhoneNumber;

    ProfileFragment$23(ProfileFragment profileFragment, String str) {
        this.fragment = profileFragment;
        this.unmaskedPhoneNumber = str;
    }

    public void onAnimationStart(Animator animator) {
    }

    public void onAnimationEnd(Animator animator) {
        FadeInAnimator fadeInAnimator = new FadeInAnimator();
        fadeInAnimator.a(AnimationUtils.DEFAULT_DURATION_FADE_ANIMATION);
        // The text is set before the fade-in starts, so the new value is never shown mid-fade-out.
        this.fragment.mProfileEditPhoneNumberEditText.setMaskedText(this.unmaskedPhoneNumber);
        fadeInAnimator.r(this.fragment.mProfileEditPhoneNumberEditText);
    }

    public void onAnimationCancel(Animator animator) {
    }

    public void onAnimationRepeat(Animator animator) {
    }
}
