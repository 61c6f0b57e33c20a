package com.callevio.uth.ui.fragment;

import com.callevio.uth.ui.util.SnackbarUtils;

/**
 * Shown after a network failure; the latch is counted down by the thread that posts this, not
 * here.
 */
class StudentEnrollmentPeriodFragment$7$2
  implements Runnable
{
  final StudentEnrollmentPeriodFragment$7 thread;

  StudentEnrollmentPeriodFragment$7$2(StudentEnrollmentPeriodFragment$7 thread)
  {
    this.thread = thread;
  }
  
  public void run()
  {
    if (this.thread.fragment.isAdded()) {
      SnackbarUtils.show(this.thread.fragment.mEnrollmentScheduleRefreshLayout, 2131099711, 0);
    }
  }
}
