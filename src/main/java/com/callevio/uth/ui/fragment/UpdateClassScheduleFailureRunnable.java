/*
 * Posted to the main looper when the class-schedule request throws an IOException. If the fragment
 * is still added, it closes the progress dialog and shows the refresh error snackbar.
 */
package com.callevio.uth.ui.fragment;

import android.support.design.widget.Snackbar;
import com.callevio.uth.R;
import com.callevio.uth.ui.util.SnackbarUtils;

class UpdateClassScheduleFailureRunnable
    implements Runnable
{
    final UpdateClassScheduleThread thread;

    UpdateClassScheduleFailureRunnable(UpdateClassScheduleThread thread)
    {
        this.thread = thread;
    }

    public void run()
    {
        // A detached fragment gets no UI changes, so the dialog is left as it is.
        if (this.thread.fragment.isAdded())
        {
            this.thread.dialog.dismiss();
            SnackbarUtils.show(this.thread.fragment.mEnrollmentScheduleRefreshLayout, R.string.message_error_refreshing_enrollment, Snackbar.LENGTH_LONG);
        }
    }
}
