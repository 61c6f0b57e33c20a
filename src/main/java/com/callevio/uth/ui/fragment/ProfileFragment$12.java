package com.callevio.uth.ui.fragment;

import android.view.View;

import com.daimajia.androidanimations.library.attention.BounceAnimator;

/**
 * A long click bounces the progress circle and reloads the profile.
 */
class ProfileFragment$12 implements View.OnLongClickListener {

    final ProfileFragment fragment;

    ProfileFragment$12(ProfileFragment profileFragment) {
        fragment = profileFragment;
    }

    @Override
    public boolean onLongClick(View view) {
        new BounceAnimator().r(fragment.mProfileFABProgressCircle);
        fragment.loadProfileInformation();
        // False leaves the long click unconsumed.
        return false;
    }
}
