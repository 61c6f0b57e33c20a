/*
 * Adapts View.OnClickListener to OnProfessorClassAssistanceClickListener: the callback and one
 * ClassInformation are fixed at construction, and each click forwards the clicked view together
 * with that stored class.
 */
package com.callevio.uth.ui.event;

import android.view.View;

import com.callevio.uth.api.model.clazz.ClassInformation;

public class ProfessorClassAssistanceOnClickListener implements View.OnClickListener {
    private OnProfessorClassAssistanceClickListener mClickListener;
    private ClassInformation mClassInformation;

    public ProfessorClassAssistanceOnClickListener(OnProfessorClassAssistanceClickListener clickListener, ClassInformation classInformation) {
        this.mClickListener = clickListener;
        this.mClassInformation = classInformation;
    }

    @Override
    public void onClick(View v) {
        mClickListener.onClassAssistanceClick(v, mClassInformation);
    }
}
