/*
 * Applies a finished class-schedule request on the UI thread, posted there by the worker thread
 * along with its Retrofit response. It closes the progress dialog the thread holds, then either
 * passes the parsed schedule list to the schedule adapter or shows one error snackbar, and hands
 * authentication failures to the fragment. The latch shared with the thread is counted down here
 * for any response, while the thread counts it down itself only when the request throws.
 */
package com.callevio.uth.ui.fragment;

import android.support.design.widget.Snackbar;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.callevio.uth.R;
import com.callevio.uth.api.model.clazz.Result;
import com.callevio.uth.api.model.clazz.enrollment.ClassSchedule;
import com.callevio.uth.ui.adapter.StudentEnrollmentClassScheduleAdapter;
import com.callevio.uth.ui.util.SnackbarUtils;
import com.callevio.uth.ui.util.TransactionUtils;

import java.util.List;

import retrofit2.Response;

class UpdateClassScheduleResponseRunnable
    implements Runnable
{
    final UpdateClassScheduleThread thread;
    final Response<JsonElement> response;

    UpdateClassScheduleResponseRunnable(UpdateClassScheduleThread thread, Response<JsonElement> response)
    {
        this.thread = thread;
        this.response = response;
    }

    /**
     * Runs on the UI thread. It dismisses the progress dialog, shows the outcome, and always counts
     * down the latch once.
     */
    public void run()
    {
        // When the fragment is detached its views must not be touched, so the dialog and messages
        // are skipped, but the latch below is still counted down.
        if (this.thread.fragment.isAdded())
        {
            // The dialog is dismissed before the branches, so every attached outcome closes it.
            this.thread.dialog.dismiss();
            // A non-2xx HTTP status skips parsing and shows the generic error.
            if (this.response.isSuccess())
            {
                JsonElement element = this.response.body();
                if (element != null)
                {
                    if (element.isJsonNull()) {
                        SnackbarUtils.show(this.thread.fragment.mEnrollmentScheduleRefreshLayout, R.string.message_error_refreshing_enrollment, Snackbar.LENGTH_LONG);
                    }
                    else if (element.isJsonArray())
                    {
                        // The type token's getType() carries the ClassSchedule element type so
                        // Gson builds typed objects from the array; a list that
                        // TransactionUtils.isValidList rejects shows the error instead.
                        List<ClassSchedule> list = new Gson().fromJson(element.getAsJsonArray(), new ClassScheduleListType().getType());
                        // The adapter receives both current selections together with the schedule list.
                        if (TransactionUtils.isValidList(list)) {
                            ((StudentEnrollmentClassScheduleAdapter)this.thread.fragment.mEnrollmentScheduleRecyclerView.getAdapter()).updateData(StudentEnrollmentPeriodFragment.mEnrollmentSelectedClass, StudentEnrollmentPeriodFragment.mEnrollmentSelectedClassElective, list);
                        } else {
                            SnackbarUtils.show(this.thread.fragment.mEnrollmentScheduleRefreshLayout, R.string.message_error_refreshing_enrollment, Snackbar.LENGTH_LONG);
                        }
                    }
                    else
                    {
                        // A result object that is not an authentication failure still counts as a generic
                        // error.
                        Result result = new Gson().fromJson(element.getAsJsonObject(), Result.class);
                        if (result != null)
                        {
                            // Example: a 200 response whose body is an object with result value
                            // AUTHENTICATION_FAILED goes to the fragment's own message; any other
                            // value, or a null parse, shows the generic snackbar.
                            if (result.getResultValue() == Result.ResultValue.AUTHENTICATION_FAILED) {
                                this.thread.fragment.showMessageResultValue(Result.ResultValue.AUTHENTICATION_FAILED);
                            } else {
                                SnackbarUtils.show(this.thread.fragment.mEnrollmentScheduleRefreshLayout, R.string.message_error_refreshing_enrollment, Snackbar.LENGTH_LONG);
                            }
                        }
                        else
                        {
                            SnackbarUtils.show(this.thread.fragment.mEnrollmentScheduleRefreshLayout, R.string.message_error_refreshing_enrollment, Snackbar.LENGTH_LONG);
                        }
                    }
                }
                else
                {
                    SnackbarUtils.show(this.thread.fragment.mEnrollmentScheduleRefreshLayout, R.string.message_error_refreshing_enrollment, Snackbar.LENGTH_LONG);
                }
            }
            else
            {
                this.thread.dialog.dismiss();
                SnackbarUtils.show(this.thread.fragment.mEnrollmentScheduleRefreshLayout, R.string.message_error_refreshing_enrollment, Snackbar.LENGTH_LONG);
            }
        }
        // This sits outside the isAdded check, so a thread waiting on the latch is released even
        // after the fragment detaches; each posted runnable counts down once.
        this.thread.updateScheduleCountDownLatch.countDown();
    }
}
