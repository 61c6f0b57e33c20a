/*
 * Callback for a click on a billing fee, given its view and selection flag.
 */
package com.callevio.uth.ui.event;

import android.view.View;

import com.callevio.uth.api.model.clazz.StudentBillingFee;

public interface OnStudentPaymentFeeClickListener {
    void onPaymentFeeClick(View view, StudentBillingFee fee, boolean selected);
}
