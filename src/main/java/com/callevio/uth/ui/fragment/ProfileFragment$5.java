package com.callevio.uth.ui.fragment;

import android.support.design.widget.CoordinatorLayout$Behavior;
import android.support.design.widget.CoordinatorLayout$LayoutParams;

import it.sephiroth.android.library.viewrevealanimator.ViewRevealAnimator$OnViewChangedListener;

/**
 * Detaches the FAB's coordinator behavior while the edit view is shown and restores it when
 * leaving.
 */
class ProfileFragment$5
    implements ViewRevealAnimator$OnViewChangedListener
{

    private CoordinatorLayout$Behavior mBehavior;
    final ProfileFragment fragment;

    ProfileFragment$5(ProfileFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onViewChanged(int i, int j)
    {
        CoordinatorLayout$LayoutParams layoutparams = (CoordinatorLayout$LayoutParams) fragment.mProfileFABProgressCircle.getLayoutParams();
        // The original behavior is captured once, before the first detach, so case 1 can restore
        // it.
        if (mBehavior == null)
            mBehavior = layoutparams.r();
        switch (i)
        {
        // Index 0 is the edit view; index 1 is the view with the behavior restored.
        case 0:
            // Edit view shown: detach the FAB behavior and focus the text field
            layoutparams.a(null);
            // Focus and caret are moved only when the field lacks focus, so an existing cursor
            // position is kept.
            if (!fragment.mProfileEditAboutEditText.hasFocus())
            {
                fragment.mProfileEditAboutEditText.requestFocus();
                fragment.mProfileEditAboutEditText.setSelection(fragment.mProfileEditAboutEditText.getText().length());
            }
            break;

        case 1:
            layoutparams.a(mBehavior);
            break;

        default:
            break;
        }
    }
}
