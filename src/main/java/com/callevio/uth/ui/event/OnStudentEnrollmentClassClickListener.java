/*
 * Callback for a click on an enrollment class, given its view.
 */
package com.callevio.uth.ui.event;

import android.view.View;

import com.callevio.uth.api.model.clazz.enrollment.Class;

public interface OnStudentEnrollmentClassClickListener {
    void onClassClick(View view, Class clazz);
}
