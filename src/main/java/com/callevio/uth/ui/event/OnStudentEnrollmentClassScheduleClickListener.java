/*
 * Callback for a click on an enrollment class schedule, given the view and schedule.
 */
package com.callevio.uth.ui.event;

import android.view.View;

import com.callevio.uth.api.model.clazz.enrollment.ClassSchedule;

public interface OnStudentEnrollmentClassScheduleClickListener {
    void onClassScheduleClick(View view, ClassSchedule classSchedule);
}
