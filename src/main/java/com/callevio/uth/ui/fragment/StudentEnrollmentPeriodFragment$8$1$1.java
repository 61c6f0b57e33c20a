package com.callevio.uth.ui.fragment;

import com.google.gson.reflect.TypeToken;
import com.callevio.uth.api.model.clazz.enrollment.ClassElective;

import java.util.List;

/**
 * Subclassed so the generic list element type survives erasure and Gson can build a list of
 * electives.
 */
class StudentEnrollmentPeriodFragment$8$1$1
  extends TypeToken<List<ClassElective>>
{
  final StudentEnrollmentPeriodFragment$8$1 callback;

  StudentEnrollmentPeriodFragment$8$1$1(StudentEnrollmentPeriodFragment$8$1 callback)
  {
    this.callback = callback;
  }
}
