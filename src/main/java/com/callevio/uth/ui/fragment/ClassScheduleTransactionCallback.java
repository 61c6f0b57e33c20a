/*
 * Handles the server's reply to an enrollment transaction. On a successful transaction it keeps
 * the progress dialog open and starts a ClassScheduleTransactionThread. That thread runs the
 * classes, elective and schedule updates in turn, waiting on each one's latch, and then posts
 * ClassScheduleTransactionRunnable to reload the period. Every other outcome dismisses the dialog
 * and shows a snackbar or the fragment's authentication message on the schedule refresh layout.
 * Once the fragment is detached, neither callback does anything at all, not even dismiss the
 * dialog.
 */
package com.callevio.uth.ui.fragment;

import android.support.design.widget.Snackbar;
import com.afollestad.materialdialogs.MaterialDialog;
import com.callevio.uth.R;
import com.callevio.uth.api.model.clazz.Result;
import com.callevio.uth.api.model.clazz.Result.ResultValue;
import com.callevio.uth.ui.util.SnackbarUtils;

import java.util.concurrent.CountDownLatch;

import retrofit2.Callback;
import retrofit2.Response;

class ClassScheduleTransactionCallback implements Callback<Result> {

    final StudentEnrollmentPeriodFragment fragment;

    final MaterialDialog dialog;
    /**
     * Each update thread is paired with a latch. ClassScheduleTransactionThread starts the thread
     * and then awaits its latch before moving on, so each latch must reach zero for the sequence
     * to continue.
     */
    final Thread updateClassesThread;
    final CountDownLatch updateClassesCountDownLatch;
    /**
     * This pair is used only when the selected class is an elective. Otherwise the thread is never
     * started.
     */
    final Thread updateClassesElectiveThread;
    final CountDownLatch updateClassesElectiveCountDownLatch;
    final Thread updateScheduleThread;
    final CountDownLatch updateScheduleCountDownLatch;

    ClassScheduleTransactionCallback(
            StudentEnrollmentPeriodFragment fragment, MaterialDialog dialog,
            Thread updateClassesThread,
            CountDownLatch updateClassesCountDownLatch,
            Thread updateClassesElectiveThread,
            CountDownLatch updateClassesElectiveCountDownLatch,
            Thread updateScheduleThread,
            CountDownLatch updateScheduleCountDownLatch) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.updateClassesThread = updateClassesThread;
        this.updateClassesCountDownLatch = updateClassesCountDownLatch;
        this.updateClassesElectiveThread = updateClassesElectiveThread;
        this.updateClassesElectiveCountDownLatch = updateClassesElectiveCountDownLatch;
        this.updateScheduleThread = updateScheduleThread;
        this.updateScheduleCountDownLatch = updateScheduleCountDownLatch;
    }

    @Override
    public void onResponse(Response<Result> response) {
        if (fragment.isAdded()) {
            // isSuccess holds for HTTP 2xx statuses. Any other status is reported with the
            // transaction-failed message.
            if (response.isSuccess()) {
                Result result = response.body();
                if (result != null) {
                    // getResultValue must not be null here, since switching on a null enum throws
                    // NullPointerException.
                    switch (result.getResultValue()) {
                        case TRANSACTION_SUCCESFULLY:
                            // The dialog is not dismissed on this path. The latch waits run on the
                            // new thread rather than on the thread delivering this callback.
                            new ClassScheduleTransactionThread(this,
                                    result).start();
                            break;
                        case TRANSACTION_FAILED:
                            dialog.dismiss();
                            SnackbarUtils
                                    .show(
                                            fragment.mEnrollmentScheduleRefreshLayout,
                                            R.string.snackbar_message_enrollment_transaction_failed,
                                            Snackbar.LENGTH_LONG);
                            break;
                        case AUTHENTICATION_FAILED:
                            dialog.dismiss();
                            fragment
                                    .showMessageResultValue(ResultValue.AUTHENTICATION_FAILED);
                            break;
                        // Result values other than the three named ones get the update-failed
                        // message rather than the transaction-failed one.
                        default:
                            dialog.dismiss();
                            SnackbarUtils
                                    .show(
                                            fragment.mEnrollmentScheduleRefreshLayout,
                                            R.string.snackbar_message_enrollment_update_failed,
                                            Snackbar.LENGTH_LONG);
                            break;
                    }
                } else {
                    // A 2xx reply with no body is treated like a failed transaction.
                    dialog.dismiss();
                    SnackbarUtils
                            .show(
                                    fragment.mEnrollmentScheduleRefreshLayout,
                                    R.string.snackbar_message_enrollment_transaction_failed,
                                    Snackbar.LENGTH_LONG);
                }
            } else {
                dialog.dismiss();
                SnackbarUtils
                        .show(
                                fragment.mEnrollmentScheduleRefreshLayout,
                                R.string.snackbar_message_enrollment_transaction_failed,
                                Snackbar.LENGTH_LONG);
            }
        }
    }

    @Override
    public void onFailure(Throwable e) {
        // This path handles a request that ended without any response. It gets the unknown-error
        // message, again only while the fragment is added.
        if (fragment.isAdded()) {
            dialog.dismiss();
            SnackbarUtils
                    .show(
                            fragment.mEnrollmentScheduleRefreshLayout,
                            R.string.snackbar_message_enrollment_transaction_unknown_error,
                            Snackbar.LENGTH_LONG);
        }
    }
}
