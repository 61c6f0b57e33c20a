/*
 * Adapts View.OnClickListener to OnScheduleClassClickListener: the callback and one ClassSchedule
 * are fixed at construction, and each click passes the clicked view with that schedule.
 */
package com.callevio.uth.ui.event;

import android.view.View;

import com.callevio.uth.api.model.clazz.ClassSchedule;

public class ScheduleClassOnClickListener implements View.OnClickListener {
    private OnScheduleClassClickListener mClickListener;
    private ClassSchedule mClassSchedule;

    public ScheduleClassOnClickListener(OnScheduleClassClickListener clickListener, ClassSchedule classSchedule) {
        this.mClickListener = clickListener;
        this.mClassSchedule = classSchedule;
    }

    @Override
    public void onClick(View v) {
        mClickListener.onClassScheduleClick(v, mClassSchedule);
    }
}
