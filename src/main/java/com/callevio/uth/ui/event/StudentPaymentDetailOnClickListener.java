/*
 * Adapts View.OnClickListener to OnStudentPaymentDetailClickListener, forwarding only the clicked
 * view because no item is stored.
 */
package com.callevio.uth.ui.event;

import android.view.View;

public class StudentPaymentDetailOnClickListener implements View.OnClickListener {
    private final OnStudentPaymentDetailClickListener mClickListener;

    public StudentPaymentDetailOnClickListener(OnStudentPaymentDetailClickListener clickListener) {
        mClickListener = clickListener;
    }

    @Override
    public void onClick(View v) {
        mClickListener.onPaymentDetailClick(v);
    }
}
