/*
 * Callback for a click on the payment detail view, with no item attached.
 */
package com.callevio.uth.ui.event;

import android.view.View;

public interface OnStudentPaymentDetailClickListener {
    void onPaymentDetailClick(View view);
}
