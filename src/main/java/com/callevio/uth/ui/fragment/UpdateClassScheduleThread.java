/*
 * Fetches the schedule of the selected class on a worker thread, using a blocking Retrofit call
 * with the session credentials and the given program, period and campus. A response with any HTTP
 * status goes to UpdateClassScheduleResponseRunnable on the main looper. An IOException instead
 * posts UpdateClassScheduleFailureRunnable and counts the latch down here. The dialog is carried
 * along so the failure runnable can dismiss it.
 */
package com.callevio.uth.ui.fragment;

import android.os.Handler;
import android.os.Looper;

import com.afollestad.materialdialogs.MaterialDialog;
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

class UpdateClassScheduleThread
    extends Thread
{
    final StudentEnrollmentPeriodFragment fragment;
    final Program program;
    final Period period;
    final Campus campus;
    final MaterialDialog dialog;
    final CountDownLatch updateScheduleCountDownLatch;

    UpdateClassScheduleThread(StudentEnrollmentPeriodFragment fragment, Program program, Period period, Campus campus, MaterialDialog dialog, CountDownLatch updateScheduleCountDownLatch)
    {
        this.fragment = fragment;
        this.program = program;
        this.period = period;
        this.campus = campus;
        this.dialog = dialog;
        this.updateScheduleCountDownLatch = updateScheduleCountDownLatch;
    }

    public void run()
    {
        // This thread was built with no Runnable target, so Thread.run() does nothing here.
        super.run();
        // Elective classes are looked up by the selected elective's level and code
        boolean elective = StudentEnrollmentPeriodFragment.mEnrollmentSelectedClass.isElective();
        // For an elective, level and code come from the static selected elective; otherwise the
        // level is the program's and the code is the selected class's. The program name, period
        // fields and campus code are used either way.
        Call<JsonElement> call = ApiUtil.Class.Enrollment.getClassScheduleService().getClassSchedule(Session.getAccountNumber(), Session.getPassword(), elective ? StudentEnrollmentPeriodFragment.mEnrollmentSelectedClassElective.getLevel() : this.program.getLevel(), this.program.getProgram(), elective ? StudentEnrollmentPeriodFragment.mEnrollmentSelectedClassElective.getCode() : StudentEnrollmentPeriodFragment.mEnrollmentSelectedClass.getCode(), this.period.getPeriod(), this.period.getYear(), this.campus.getCode(), this.period.getPeriodKind());
        try
        {
            Response<JsonElement> response = call.execute();
            new Handler(Looper.getMainLooper()).post(new UpdateClassScheduleResponseRunnable(this, response));
        }
        catch (IOException e)
        {
            e.printStackTrace();
            new Handler(Looper.getMainLooper()).post(new UpdateClassScheduleFailureRunnable(this));
            // The latch is counted down right after the failure runnable is queued, so a waiter
            // may wake before the snackbar appears; on success this thread doesn't count it down.
            this.updateScheduleCountDownLatch.countDown();
        }
    }
}
