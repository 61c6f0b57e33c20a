/*
 * Adapts View.OnClickListener to OnStudentEnrollmentClassScheduleClickListener: the callback and
 * one enrollment ClassSchedule are fixed at construction, and each click forwards the clicked view
 * with that schedule.
 */
package com.callevio.uth.ui.event;

import android.view.View;

import com.callevio.uth.api.model.clazz.enrollment.ClassSchedule;

public class StudentEnrollmentClassScheduleOnClickListener implements View.OnClickListener {
    private OnStudentEnrollmentClassScheduleClickListener mClickListener;
    private ClassSchedule mClassSchedule;

    public StudentEnrollmentClassScheduleOnClickListener(OnStudentEnrollmentClassScheduleClickListener clickListener, ClassSchedule classSchedule) {
        this.mClickListener = clickListener;
        this.mClassSchedule = classSchedule;
    }

    @Override
    public void onClick(View v) {
        mClickListener.onClassScheduleClick(v, mClassSchedule);
    }
}
