package com.callevio.uth.ui.fragment;

import com.google.gson.JsonElement;
import com.callevio.uth.api.model.clazz.enrollment.Period;
import com.callevio.uth.api.util.ApiUtil$Class$Enrollment;
import com.callevio.uth.conf.Session;

import java.io.IOException;
import java.util.concurrent.CountDownLatch;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Fetches the electives behind the currently selected class for one period, then hands the
 * response to the UI thread.
 */
class StudentEnrollmentPeriodFragment$8
  extends Thread
{
  final StudentEnrollmentPeriodFragment fragment;
  final Period period;
  final CountDownLatch updateClassesElectiveCountDownLatch;

  StudentEnrollmentPeriodFragment$8(StudentEnrollmentPeriodFragment fragment, Period period, CountDownLatch updateClassesElectiveCountDownLatch)
  {
    this.fragment = fragment;
    this.period = period;
    this.updateClassesElectiveCountDownLatch = updateClassesElectiveCountDownLatch;
  }
  
  public void run()
  {
    super.run();
    // Needs mEnrollmentSelectedClass to be set before the thread starts.
    Call<JsonElement> call = ApiUtil$Class$Enrollment.getClassElectivesService().getClassElectives(Session.getAccountNumber(), Session.getPassword(), StudentEnrollmentPeriodFragment.mEnrollmentSelectedClass.getElectiveCode(), this.period.getPeriod(), this.period.getYear());
    try
    {
      Response response = call.execute();
      this.fragment.getActivity().runOnUiThread(new StudentEnrollmentPeriodFragment$8$1(this, response));
    }
    catch (IOException e)
    {
      e.printStackTrace();
      this.fragment.getActivity().runOnUiThread(new StudentEnrollmentPeriodFragment$8$2(this));
      // Counted down on the failure path only; on success the posted runnable does it.
      this.updateClassesElectiveCountDownLatch.countDown();
    }
  }
}
