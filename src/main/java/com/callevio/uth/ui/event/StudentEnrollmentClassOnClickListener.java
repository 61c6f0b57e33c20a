/*
 * Adapts View.OnClickListener to OnStudentEnrollmentClassClickListener: the callback and one
 * enrollment Class are fixed at construction, and each click forwards the view with that class.
 */
package com.callevio.uth.ui.event;

import android.view.View;

import com.callevio.uth.api.model.clazz.enrollment.Class;

public class StudentEnrollmentClassOnClickListener implements View.OnClickListener {
    private OnStudentEnrollmentClassClickListener mClickListener;
    private Class mClass;

    public StudentEnrollmentClassOnClickListener(OnStudentEnrollmentClassClickListener clickListener, Class clazz) {
        this.mClickListener = clickListener;
        this.mClass = clazz;
    }

    @Override
    public void onClick(View v) {
        mClickListener.onClassClick(v, mClass);
    }
}
