package com.callevio.uth.ui.fragment;

import com.google.gson.reflect.TypeToken;
import com.callevio.uth.api.model.clazz.enrollment.ClassElective;

import java.util.List;

/**
 * Captures List<ClassElective> for Gson deserialization, which erasure would otherwise lose.
 */
class StudentEnrollmentPeriodFragment$20 extends TypeToken<List<ClassElective>> {

    final StudentEnrollmentPeriodFragment fragment;

    StudentEnrollmentPeriodFragment$20(
            StudentEnrollmentPeriodFragment studentEnrollmentPeriodFragment) {

        fragment = studentEnrollmentPeriodFragment;
    }
}
