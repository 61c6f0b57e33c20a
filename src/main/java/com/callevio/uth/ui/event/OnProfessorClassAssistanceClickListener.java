/*
 * Callback for a click on a professor's class assistance item, given the view and class.
 */
package com.callevio.uth.ui.event;

import android.view.View;

import com.callevio.uth.api.model.clazz.ClassInformation;

public interface OnProfessorClassAssistanceClickListener {
    void onClassAssistanceClick(View view, ClassInformation classInformation);
}
