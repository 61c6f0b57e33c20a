package com.callevio.uth.ui.fragment;

import com.daimajia.androidanimations.library.attention.ShakeAnimator;

/**
 * Delayed shake of the FAB, run after the snackbar is dismissed.
 */
class ProfileFragment$8$1
    implements Runnable
{

    final ProfileFragment$8 listener;

    ProfileFragment$8$1(ProfileFragment$8 listener)
    {
        this.listener = listener;
    }

    @Override
    public void run()
    {
        (new ShakeAnimator()).r(listener.fragment.mProfileFABProgressCircle);
    }
}
