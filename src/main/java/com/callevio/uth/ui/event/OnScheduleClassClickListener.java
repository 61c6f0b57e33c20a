/*
 * Callback for a click on a class schedule entry, given the view and schedule.
 */
package com.callevio.uth.ui.event;

import android.view.View;

import com.callevio.uth.api.model.clazz.ClassSchedule;

public interface OnScheduleClassClickListener {
    void onClassScheduleClick(View view, ClassSchedule classSchedule);
}
