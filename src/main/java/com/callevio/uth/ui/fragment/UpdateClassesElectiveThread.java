/*
 * Fetches the electives offered for the selected class on a worker thread, using its elective
 * code, the given period and year, and the session credentials. The blocking response goes to
 * UpdateClassesElectiveResponseRunnable on the main looper. An IOException posts
 * UpdateClassesElectiveFailureRunnable instead and counts the latch down here.
 */
package com.callevio.uth.ui.fragment;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.callevio.uth.api.model.clazz.enrollment.Period;
import com.callevio.uth.api.util.ApiUtil;
import com.callevio.uth.conf.Session;

import java.io.IOException;
import java.util.concurrent.CountDownLatch;

import retrofit2.Call;
import retrofit2.Response;

class UpdateClassesElectiveThread
    extends Thread
{
    final StudentEnrollmentPeriodFragment fragment;
    final Period period;
    final CountDownLatch updateClassesElectiveCountDownLatch;

    UpdateClassesElectiveThread(StudentEnrollmentPeriodFragment fragment, Period period, CountDownLatch updateClassesElectiveCountDownLatch)
    {
        this.fragment = fragment;
        this.period = period;
        this.updateClassesElectiveCountDownLatch = updateClassesElectiveCountDownLatch;
    }

    public void run()
    {
        super.run();
        // The elective code is read from the fragment's static selected class when the thread
        // runs, not when it is built.
        Call<JsonElement> call = ApiUtil.Class.Enrollment.getClassElectivesService().getClassElectives(Session.getAccountNumber(), Session.getPassword(), StudentEnrollmentPeriodFragment.mEnrollmentSelectedClass.getElectiveCode(), this.period.getPeriod(), this.period.getYear());
        try
        {
            Response<JsonElement> response = call.execute();
            new Handler(Looper.getMainLooper()).post(new UpdateClassesElectiveResponseRunnable(this, response));
        }
        catch (IOException e)
        {
            e.printStackTrace();
            new Handler(Looper.getMainLooper()).post(new UpdateClassesElectiveFailureRunnable(this));
            // The latch is counted down right after the failure runnable is queued, so a waiter
            // may wake before the snackbar appears; on success this thread doesn't count it down.
            this.updateClassesElectiveCountDownLatch.countDown();
        }
    }
}
