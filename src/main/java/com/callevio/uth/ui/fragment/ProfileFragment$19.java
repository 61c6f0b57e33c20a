package com.callevio.uth.ui.fragment;

import android.view.View;

import com.daimajia.androidanimations.library.attention.ShakeAnimator;

/**
 * A long click only shakes the parent view of the pressed view.
 */
class ProfileFragment$19 implements View.OnLongClickListener {

    final ProfileFragment fragment;

    ProfileFragment$19(ProfileFragment profileFragment) {
        fragment = profileFragment;
    }

    @Override
    public boolean onLongClick(View view) {
        new ShakeAnimator().r((View) view.getParent());
        // False leaves the long click unconsumed.
        return false;
    }
}
