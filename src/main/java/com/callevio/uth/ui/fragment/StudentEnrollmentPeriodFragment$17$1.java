package com.callevio.uth.ui.fragment;

import com.nineoldandroids.animation.Animator;
import com.callevio.uth.ui.util.TransactionUtils;

/**
 * Fade-out listener: once the elective list has faded, clear it and start the load thread.
 */
class StudentEnrollmentPeriodFragment$17$1 implements Animator.AnimatorListener {

    final StudentEnrollmentPeriodFragment$17 outer;

    StudentEnrollmentPeriodFragment$17$1(
            StudentEnrollmentPeriodFragment$17 studentEnrollmentPeriodFragment$17) {

        outer = studentEnrollmentPeriodFragment$17;
    }

    @Override
    public void onAnimationStart(Animator animation) {

        // Nothing to do
    }

    @Override
    public void onAnimationEnd(Animator animation) {

        // Swapping in the empty adapter only when items exist avoids needless rebinds.
        if (outer.fragment.mEnrollmentElectiveRecyclerView.getAdapter().getItemCount() > 0) {

            outer.fragment.mEnrollmentElectiveRecyclerView.setAdapter(TransactionUtils.getEmptyAdapter());
        }

        // A Thread can be started only once; a second start throws IllegalThreadStateException.
        outer.thread.start();
    }

    @Override
    public void onAnimationCancel(Animator animation) {

        // Nothing to do
    }

    @Override
    public void onAnimationRepeat(Animator animation) {

        // Nothing to do
    }
}
