/*
 * Finishes a schedule reload that ClassScheduleLoadRunnable began. Once the schedule list has
 * faded out, it empties the list and starts the runnable's worker thread.
 */
package com.callevio.uth.ui.fragment;

import com.nineoldandroids.animation.Animator;
import com.callevio.uth.ui.util.TransactionUtils;

class ClassScheduleFadeOutListener implements Animator.AnimatorListener {

    final ClassScheduleLoadRunnable outer;

    ClassScheduleFadeOutListener(
            ClassScheduleLoadRunnable loadRunnable) {

        outer = loadRunnable;
    }

    @Override
    public void onAnimationStart(Animator animation) {

        // Nothing to do
    }

    @Override
    public void onAnimationEnd(Animator animation) {

        // The empty adapter is swapped in only when the list holds items, so an already empty list
        // is left alone.
        if (outer.fragment.mEnrollmentScheduleRecyclerView.getAdapter().getItemCount() > 0) {

            outer.fragment.mEnrollmentScheduleRecyclerView.setAdapter(TransactionUtils.getEmptyAdapter());
        }

        // The thread starts only after the fade. A Thread can be started once, so a repeated end
        // callback would throw IllegalThreadStateException.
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
