/*
 * Finishes an electives reload that ClassElectivesLoadRunnable began. Once the elective list has
 * faded out, it empties the list and starts the runnable's worker thread.
 */
package com.callevio.uth.ui.fragment;

import com.nineoldandroids.animation.Animator;
import com.callevio.uth.ui.util.TransactionUtils;

class ClassElectivesFadeOutListener implements Animator.AnimatorListener {

    final ClassElectivesLoadRunnable outer;

    ClassElectivesFadeOutListener(
            ClassElectivesLoadRunnable loadRunnable) {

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
        if (outer.fragment.mEnrollmentElectiveRecyclerView.getAdapter().getItemCount() > 0) {

            outer.fragment.mEnrollmentElectiveRecyclerView.setAdapter(TransactionUtils.getEmptyAdapter());
        }

        // Starting here, after the fade, keeps new data from arriving while the old list is still
        // visible. A Thread can be started only once, so a second end callback would throw
        // IllegalThreadStateException.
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
