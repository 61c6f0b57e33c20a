package com.callevio.uth.ui.fragment;

import com.google.gson.reflect.TypeToken;
import com.callevio.uth.api.model.clazz.enrollment.ClassSchedule;

import java.util.List;

/**
 * Captures List<ClassSchedule> for Gson deserialization.
 */
class StudentEnrollmentPeriodFragment$22 extends TypeToken<List<ClassSchedule>> {

    final StudentEnrollmentPeriodFragment fragment;

    StudentEnrollmentPeriodFragment$22(
            StudentEnrollmentPeriodFragment studentEnrollmentPeriodFragment) {

        fragment = studentEnrollmentPeriodFragment;
    }
}
