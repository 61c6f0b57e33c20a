package com.callevio.uth.ui.fragment;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.Animator$AnimatorListener;

/**
 * Adds the toolbar title view back when the fade-in starts.
 */
class ProfileFragment$Reveal$1$1
    implements Animator$AnimatorListener
{

    final ProfileFragment$Reveal$1 revealListener;

    ProfileFragment$Reveal$1$1(ProfileFragment$Reveal$1 revealListener)
    {
        this.revealListener = revealListener;
    }

    public void onAnimationCancel(Animator animator)
    {
    }

    @Override
    public void onAnimationEnd(Animator animator)
    {
    }

    @Override
    public void onAnimationRepeat(Animator animator)
    {
    }

    @Override
    public void onAnimationStart(Animator animator)
    {
        // Checking the parent avoids adding a view that is already attached, which Android
        // rejects.
        if (ProfileFragment.mToolbarTitleTextView.getParent() == null)
            revealListener.toolbar.addView(ProfileFragment.mToolbarTitleTextView);
    }
}
