package com.callevio.uth.ui.fragment;

import android.support.v7.widget.Toolbar;
import android.view.View;

import com.daimajia.androidanimations.library.fading_entrances.FadeInAnimator;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.Animator$AnimatorListener;
import com.callevio.uth.ui.util.AnimationUtils$Reveal;

/**
 * After the reveal animation ends, fades in the edit views together.
 */
final class ProfileFragment$Reveal$1
    implements Animator$AnimatorListener
{

    final Toolbar toolbar;

    ProfileFragment$Reveal$1(Toolbar toolbar)
    {
        this.toolbar = toolbar;
    }

    public void onAnimationCancel(Animator animator)
    {
    }

    @Override
    public void onAnimationEnd(Animator animator)
    {
        FadeInAnimator fadeInAnimator = new FadeInAnimator();
        fadeInAnimator.a(AnimationUtils$Reveal.DURATION_VIEW_ANIMATION);
        fadeInAnimator.a(new ProfileFragment$Reveal$1$1(this));
        // Fade in only the edit views that are not fully visible yet
        for (View view1 : ProfileFragment$Reveal.mProfileEditViewList)
        {
            // Null entries are skipped and views already at full alpha are left out so they do not
            // flicker.
            if (view1 != null && view1.getAlpha() != 1.0F)
                fadeInAnimator.q(view1);
        }
        fadeInAnimator.start();
    }

    @Override
    public void onAnimationRepeat(Animator animator)
    {
    }

    @Override
    public void onAnimationStart(Animator animator)
    {
    }
}
