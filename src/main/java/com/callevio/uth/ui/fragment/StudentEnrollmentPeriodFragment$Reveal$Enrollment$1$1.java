package com.callevio.uth.ui.fragment;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.Animator$AnimatorListener;

/**
 * Adds the toolbar title view as soon as the reveal animation starts; it does nothing for cancel,
 * end or repeat.
 */
class StudentEnrollmentPeriodFragment$Reveal$Enrollment$1$1
  implements Animator$AnimatorListener
{
  final StudentEnrollmentPeriodFragment$Reveal$Enrollment$1 reveal;

  StudentEnrollmentPeriodFragment$Reveal$Enrollment$1$1(StudentEnrollmentPeriodFragment$Reveal$Enrollment$1 reveal)
  {
    this.reveal = reveal;
  }
  
  public void onAnimationCancel(Animator animator) {}
  
  public void onAnimationEnd(Animator animator) {}
  
  public void onAnimationRepeat(Animator animator) {}
  
  public void onAnimationStart(Animator animator)
  {
    // Throws if the title view already has a parent, so this must run only once per detachment.
    this.reveal.toolbar.addView(StudentEnrollmentPeriodFragment.mEnrollmentToolbarTitleTextView);
  }
}
