package com.callevio.uth.ui.fragment;

import android.view.View;

import com.daimajia.androidanimations.library.fading_entrances.FadeInAnimator;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.Animator.AnimatorListener;
import com.callevio.uth.ui.util.AnimationUtils;

import java.util.Arrays;

/**
 * After the placeholder fades out, hides it and fades in the four social views together.
 */
class ProfileFragment$25 implements AnimatorListener {
    final ProfileFragment fragment;

    ProfileFragment$25(ProfileFragment profileFragment) {
        this.fragment = profileFragment;
    }

    public void onAnimationStart(Animator animator) {
    }

    public void onAnimationEnd(Animator animator) {
        // 8 is View.GONE; the placeholder is removed from layout.
        if (this.fragment.mProfileSocialUnloadView.getVisibility() != 8) {
            this.fragment.mProfileSocialUnloadView.setVisibility(8);
        }
        FadeInAnimator fadeInAnimator = new FadeInAnimator();
        fadeInAnimator.a(AnimationUtils.DEFAULT_DURATION_ANIMATION);
        for (View view : Arrays.asList(new View[]{this.fragment.mProfileFacebookView, this.fragment.mProfileInstagramView, this.fragment.mProfileLinkedInView, this.fragment.mProfileTwitterView})) {
            // Alpha is reset to 0 so every view starts the fade-in from invisible.
            if (view.getAlpha() != 0.0f) {
                view.setAlpha(0.0f);
            }
            // 0 is View.VISIBLE; a hidden view would not show the fade.
            if (view.getVisibility() != 0) {
                view.setVisibility(0);
            }
            fadeInAnimator.q(view);
        }
        // All four views were added to one animator, so they fade in at the same time.
        fadeInAnimator.start();
    }

    public void onAnimationCancel(Animator animator) {
    }

    public void onAnimationRepeat(Animator animator) {
    }
}
