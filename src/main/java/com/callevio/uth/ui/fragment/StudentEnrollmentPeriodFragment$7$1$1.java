package com.callevio.uth.ui.fragment;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Subclassed so the generic list element type survives erasure and Gson can build a list of
 * enrollment classes.
 */
class StudentEnrollmentPeriodFragment$7$1$1
  extends TypeToken<List<com.callevio.uth.api.model.clazz.enrollment.Class>>
{
  final StudentEnrollmentPeriodFragment$7$1 callback;

  StudentEnrollmentPeriodFragment$7$1$1(StudentEnrollmentPeriodFragment$7$1 callback)
  {
    this.callback = callback;
  }
}
