/*
 * Posted to the main looper when the available-classes request throws an IOException; it shows the
 * refresh error snackbar if the fragment is still added, and the thread counts down the latch
 * itself.
 */
package com.callevio.uth.ui.fragment;

import android.support.design.widget.Snackbar;
import com.callevio.uth.R;
import com.callevio.uth.ui.util.SnackbarUtils;

class UpdateClassesFailureRunnable
    implements Runnable
{
    final UpdateClassesThread thread;

    UpdateClassesFailureRunnable(UpdateClassesThread thread)
    {
        this.thread = thread;
    }

    public void run()
    {
        if (this.thread.fragment.isAdded()) {
            SnackbarUtils.show(this.thread.fragment.mEnrollmentScheduleRefreshLayout, R.string.message_error_refreshing_enrollment, Snackbar.LENGTH_LONG);
        }
    }
}
