package com.callevio.uth.ui.fragment;

import android.support.design.widget.CoordinatorLayout.Behavior;
import android.support.design.widget.CoordinatorLayout.LayoutParams;

import com.callevio.uth.ui.util.AnimationUtils.Scale;

/**
 * Shows the progress circle around the profile button, then hands the header behavior to the
 * layout params through a.
 */
class ProfileFragment$2 implements Runnable {
    final ProfileFragment fragment;
    final LayoutParams params;
    final Behavior behavior;

    ProfileFragment$2(ProfileFragment fragment, LayoutParams layoutParams, Behavior headerBehavior) {
        this.fragment = fragment;
        this.params = layoutParams;
        this.behavior = headerBehavior;
    }

    public void run() {
        // The circle is shown before the behavior is attached, so the scale-in starts first.
        Scale.show(this.fragment.mProfileFABProgressCircle, true);
        this.params.a(this.behavior);
    }
}
