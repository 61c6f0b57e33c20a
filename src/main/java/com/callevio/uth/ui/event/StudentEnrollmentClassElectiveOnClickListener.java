/*
 * Adapts View.OnClickListener to OnStudentEnrollmentClassElectiveClickListener, holding the
 * callback and one ClassElective given at construction.
 */
package com.callevio.uth.ui.event;

import android.view.View;

import com.callevio.uth.api.model.clazz.enrollment.ClassElective;

public class StudentEnrollmentClassElectiveOnClickListener implements View.OnClickListener {
    private OnStudentEnrollmentClassElectiveClickListener mClickListener;
    private ClassElective mClassElective;

    public StudentEnrollmentClassElectiveOnClickListener(OnStudentEnrollmentClassElectiveClickListener clickListener,
                                                         ClassElective classElective
    ) {
        this.mClickListener = clickListener;
        this.mClassElective = classElective;
    }

    /**
     * Every click passes the same elective captured at construction, so a different elective needs
     * a new listener instance.
     */
    @Override
    public void onClick(View v) {
        mClickListener.onClassElectiveClick(v, mClassElective);
    }
}
