package com.callevio.uth.ui.fragment;

import com.google.gson.JsonElement;
import com.callevio.uth.api.model.clazz.enrollment.Campus;
import com.callevio.uth.api.model.clazz.enrollment.Period;
import com.callevio.uth.api.model.clazz.enrollment.Program;
import com.callevio.uth.api.util.ApiUtil$Class$Enrollment;
import com.callevio.uth.conf.Session;

import java.io.IOException;
import java.util.concurrent.CountDownLatch;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Fetches the available classes for the given program, period and campus off the UI thread, then
 * hands the response to the UI thread.
 */
class StudentEnrollmentPeriodFragment$7
  extends Thread
{
  final StudentEnrollmentPeriodFragment fragment;
  final Program program;
  final Period period;
  final Campus campus;
  final CountDownLatch updateClassesCountDownLatch;

  StudentEnrollmentPeriodFragment$7(StudentEnrollmentPeriodFragment fragment, Program program, Period period, Campus campus, CountDownLatch updateClassesCountDownLatch)
  {
    this.fragment = fragment;
    this.program = program;
    this.period = period;
    this.campus = campus;
    this.updateClassesCountDownLatch = updateClassesCountDownLatch;
  }
  
  public void run()
  {
    // Thread.run does nothing here without a Runnable; the call is harmless.
    super.run();
    Call<JsonElement> call = ApiUtil$Class$Enrollment.getClassesAvailableService().getClassesAvailable(Session.getAccountNumber(), Session.getPassword(), this.program.getCareer(), this.program.getLevel(), this.program.getProgram(), this.period.getPeriodKind(), this.period.getPeriod(), this.period.getYear(), this.campus.getCode());
    try
    {
      // A blocking call, which is why it runs on this worker thread.
      Response response = call.execute();
      this.fragment.getActivity().runOnUiThread(new StudentEnrollmentPeriodFragment$7$1(this, response));
    }
    catch (IOException e)
    {
      e.printStackTrace();
      this.fragment.getActivity().runOnUiThread(new StudentEnrollmentPeriodFragment$7$2(this));
      // Counted down on the failure path only; on success the posted runnable does it, so each
      // request counts down exactly once.
      this.updateClassesCountDownLatch.countDown();
    }
  }
}
