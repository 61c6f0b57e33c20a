/*
 * Callback for a click on an enrollment elective, given the clicked view and elective.
 */
package com.callevio.uth.ui.event;

import android.view.View;

import com.callevio.uth.api.model.clazz.enrollment.ClassElective;

public interface OnStudentEnrollmentClassElectiveClickListener {
    void onClassElectiveClick(View view, ClassElective classElective);
}
