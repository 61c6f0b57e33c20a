/*
 * Fetches the classes available to the student on a worker thread, using a blocking Retrofit call
 * built from the session credentials, the program's career, level and program, the period's kind,
 * period and year, and the campus code. Any HTTP response goes to UpdateClassesResponseRunnable on
 * the main looper, which counts down the latch. An IOException posts UpdateClassesFailureRunnable
 * and counts down here, so the latch drops by exactly one either way.
 */
package com.callevio.uth.ui.fragment;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.callevio.uth.api.model.clazz.enrollment.Campus;
import com.callevio.uth.api.model.clazz.enrollment.Period;
import com.callevio.uth.api.model.clazz.enrollment.Program;
import com.callevio.uth.api.util.ApiUtil;
import com.callevio.uth.conf.Session;

import java.io.IOException;
import java.util.concurrent.CountDownLatch;

import retrofit2.Call;
import retrofit2.Response;

class UpdateClassesThread
    extends Thread
{
    final StudentEnrollmentPeriodFragment fragment;
    final Program program;
    final Period period;
    final Campus campus;
    /**
     * Released once per run on either path, so a caller can wait on it for the request to finish.
     */
    final CountDownLatch updateClassesCountDownLatch;

    UpdateClassesThread(StudentEnrollmentPeriodFragment fragment, Program program, Period period, Campus campus, CountDownLatch updateClassesCountDownLatch)
    {
        this.fragment = fragment;
        this.program = program;
        this.period = period;
        this.campus = campus;
        this.updateClassesCountDownLatch = updateClassesCountDownLatch;
    }

    public void run()
    {
        super.run();
        Call<JsonElement> call = ApiUtil.Class.Enrollment.getClassesAvailableService().getClassesAvailable(Session.getAccountNumber(), Session.getPassword(), this.program.getCareer(), this.program.getLevel(), this.program.getProgram(), this.period.getPeriodKind(), this.period.getPeriod(), this.period.getYear(), this.campus.getCode());
        try
        {
            // A blocking call, which is why it runs on this worker thread. Results go to the main
            // looper, not to the activity, which is gone once the fragment is detached; each
            // runnable checks that itself.
            Response<JsonElement> response = call.execute();
            new Handler(Looper.getMainLooper()).post(new UpdateClassesResponseRunnable(this, response));
        }
        catch (IOException e)
        {
            e.printStackTrace();
            new Handler(Looper.getMainLooper()).post(new UpdateClassesFailureRunnable(this));
            // Counted down right after the failure runnable is queued, so a waiter may wake before
            // the snackbar appears.
            this.updateClassesCountDownLatch.countDown();
        }
    }
}
