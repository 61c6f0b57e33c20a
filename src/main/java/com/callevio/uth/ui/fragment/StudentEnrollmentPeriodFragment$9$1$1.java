package com.callevio.uth.ui.fragment;

import com.google.gson.reflect.TypeToken;
import com.callevio.uth.api.model.clazz.enrollment.ClassSchedule;

import java.util.List;

/**
 * Subclassed so the generic list element type survives erasure and Gson can build a list of
 * schedules.
 */
class StudentEnrollmentPeriodFragment$9$1$1
  extends TypeToken<List<ClassSchedule>>
{
  final StudentEnrollmentPeriodFragment$9$1 callback;

  StudentEnrollmentPeriodFragment$9$1$1(StudentEnrollmentPeriodFragment$9$1 callback)
  {
    this.callback = callback;
  }
}
