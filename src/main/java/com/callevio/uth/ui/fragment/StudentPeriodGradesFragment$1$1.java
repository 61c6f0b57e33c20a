package com.callevio.uth.ui.fragment;

import com.google.gson.reflect.TypeToken;
import com.callevio.uth.api.model.clazz.StudentClassGrade;

import java.util.List;

/**
 * Captures the generic type List of StudentClassGrade for Gson, which erasure would otherwise
 * lose.
 */
class StudentPeriodGradesFragment$1$1 extends TypeToken<List<StudentClassGrade>> {
    final StudentPeriodGradesFragment$1 outer;

    StudentPeriodGradesFragment$1$1(StudentPeriodGradesFragment$1 callback) {
        outer = callback;
    }
}
