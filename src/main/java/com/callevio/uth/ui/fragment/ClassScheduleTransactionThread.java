package com.callevio.uth.ui.fragment;

import android.app.Activity;

import com.callevio.uth.api.model.clazz.Result;

/**
 * Background thread that runs the class, elective and schedule updates one after another.
 */
class ClassScheduleTransactionThread extends Thread {

    final ClassScheduleTransactionCallback callback;
    final Result result;

    ClassScheduleTransactionThread(
            ClassScheduleTransactionCallback callback, Result result) {
        this.callback = callback;
        this.result = result;
    }

    @Override
    public void run() {
        super.run();

        try {
            // Each update runs in turn, waiting for the previous one to finish
            callback.updateClassesThread.start();
            // Each await blocks until that update's latch reaches zero. If a thread never counts
            // down its latch, this thread waits forever.
            callback.updateClassesCountDownLatch.await();

            // The elective update runs only when the selected class is an elective. Otherwise its
            // latch is left unawaited.
            if (StudentEnrollmentPeriodFragment.mEnrollmentSelectedClass.isElective()) {
                callback.updateClassesElectiveThread.start();
                callback.updateClassesElectiveCountDownLatch.await();
            }

            callback.updateScheduleThread.start();
            callback.updateScheduleCountDownLatch.await();

            // The fragment may have been detached while waiting. With no activity, the final UI
            // step is skipped.
            Activity activity = callback.fragment.getActivity();
            if (activity != null) {
                activity.runOnUiThread(
                        new ClassScheduleTransactionRunnable(this));
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
