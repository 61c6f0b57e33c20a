package com.callevio.uth.ui.fragment;

import com.google.gson.reflect.TypeToken;
import com.callevio.uth.api.model.clazz.enrollment.Program;

import java.util.List;

/**
 * Captures List<Program> as a runtime Type so Gson can build a typed list.
 */
class StudentEnrollmentPeriodFragment$13$1 extends TypeToken<List<Program>> {
    final StudentEnrollmentPeriodFragment$13 parent;

    StudentEnrollmentPeriodFragment$13$1(StudentEnrollmentPeriodFragment$13 parent) {
        this.parent = parent;
    }
}
