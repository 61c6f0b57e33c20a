/*
 * Last step of a successful transaction, run on the UI thread after every started update has
 * counted down its latch. It reloads the period, then shows the server's message.
 */
package com.callevio.uth.ui.fragment;

import android.support.design.widget.Snackbar;
import com.callevio.uth.ui.util.SnackbarUtils;

class ClassScheduleTransactionRunnable implements Runnable {

    final ClassScheduleTransactionThread updateThread;

    ClassScheduleTransactionRunnable(
            ClassScheduleTransactionThread updateThread) {
        this.updateThread = updateThread;
    }

    @Override
    public void run() {
        updateThread.callback.fragment.loadPeriod();

        String message = updateThread.result.getMessage();

        // A null or empty message shows no snackbar, so the period reload is the only visible
        // effect.
        if (message != null && !message.isEmpty()) {
            SnackbarUtils.show(updateThread.callback.fragment.mEnrollmentScheduleRefreshLayout,
                    message, Snackbar.LENGTH_LONG);
        }
    }
}
