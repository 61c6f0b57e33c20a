package com.callevio.uth.ui.fragment;

import android.support.design.widget.CoordinatorLayout$Behavior;
import android.support.design.widget.CoordinatorLayout$LayoutParams;

import com.callevio.uth.ui.util.AnimationUtils$Scale;

/**
 * Posted task that scales the FAB back in and then restores its saved behavior.
 */
class ProfileFragment$4
    implements Runnable
{

    final ProfileFragment fragment;
    final CoordinatorLayout$LayoutParams params;
    final CoordinatorLayout$Behavior behavior;

    ProfileFragment$4(ProfileFragment fragment, CoordinatorLayout$LayoutParams params,
            CoordinatorLayout$Behavior behavior)
    {
        this.fragment = fragment;
        this.params = params;
        this.behavior = behavior;
    }

    @Override
    public void run()
    {
        // The FAB is shown before the behavior is restored.
        AnimationUtils$Scale.show(fragment.mProfileFABProgressCircle, true);
        params.a(behavior);
    }
}
