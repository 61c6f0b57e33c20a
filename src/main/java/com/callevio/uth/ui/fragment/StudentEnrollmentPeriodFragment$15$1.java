package com.callevio.uth.ui.fragment;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Captures a List of the enrollment Class model as a runtime Type for Gson.
 */
class StudentEnrollmentPeriodFragment$15$1 extends TypeToken<List<com.callevio.uth.api.model.clazz.enrollment.Class>> {
    final StudentEnrollmentPeriodFragment$15 parent;

    StudentEnrollmentPeriodFragment$15$1(StudentEnrollmentPeriodFragment$15 parent) {
        this.parent = parent;
    }
}
