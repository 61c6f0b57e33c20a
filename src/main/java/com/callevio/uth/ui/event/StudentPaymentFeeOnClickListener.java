/*
 * Adapts View.OnClickListener to OnStudentPaymentFeeClickListener, forwarding the clicked view
 * with the fee and selection flag fixed at construction.
 */
package com.callevio.uth.ui.event;

import android.view.View;

import com.callevio.uth.api.model.clazz.StudentBillingFee;

public class StudentPaymentFeeOnClickListener implements View.OnClickListener {
    private final OnStudentPaymentFeeClickListener mClickListener;
    private final StudentBillingFee mFee;
    /**
     * Captured once, so a click reports the selection as it was when this listener was made, not
     * as it is at click time.
     */
    private final boolean mSelected;

    public StudentPaymentFeeOnClickListener(OnStudentPaymentFeeClickListener clickListener, StudentBillingFee fee, boolean selected) {
        mSelected = selected;
        mClickListener = clickListener;
        mFee = fee;
    }

    @Override
    public void onClick(View v) {
        mClickListener.onPaymentFeeClick(v, mFee, mSelected);
    }
}
