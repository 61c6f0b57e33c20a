package com.callevio.uth.ui.fragment;

import com.callevio.uth.ui.util.SnackbarUtils;

/**
 * Shown after a network failure. It closes the progress dialog only when the fragment is attached.
 */
class StudentEnrollmentPeriodFragment$9$2
  implements Runnable
{
  final StudentEnrollmentPeriodFragment$9 thread;

  StudentEnrollmentPeriodFragment$9$2(StudentEnrollmentPeriodFragment$9 thread)
  {
    this.thread = thread;
  }
  
  public void run()
  {
    if (this.thread.fragment.isAdded())
    {
      this.thread.dialog.dismiss();
      SnackbarUtils.show(this.thread.fragment.mEnrollmentScheduleRefreshLayout, 2131099711, 0);
    }
  }
}
