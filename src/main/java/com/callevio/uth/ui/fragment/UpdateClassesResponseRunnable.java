/*
 * Handles the available-classes response on the main thread. A JSON array is parsed into classes;
 * if TransactionUtils accepts the list, it goes to the enrollment adapter, and the static selected
 * class is swapped for the new object with the same code. A JSON object is read as a Result, and
 * only AUTHENTICATION_FAILED gets its own message. Every other case, including a non-2xx status, a
 * null body, JSON null or an invalid list, shows the refresh error snackbar.
 */
package com.callevio.uth.ui.fragment;

import android.support.design.widget.Snackbar;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.callevio.uth.R;
import com.callevio.uth.api.model.clazz.Result;
import com.callevio.uth.ui.adapter.TransactionAdapter;
import com.callevio.uth.ui.util.SnackbarUtils;
import com.callevio.uth.ui.util.TransactionUtils;

import java.util.Iterator;
import java.util.List;

import retrofit2.Response;

class UpdateClassesResponseRunnable
    implements Runnable
{
    final UpdateClassesThread thread;
    final Response<JsonElement> response;

    UpdateClassesResponseRunnable(UpdateClassesThread thread, Response<JsonElement> response)
    {
        this.thread = thread;
        this.response = response;
    }

    public void run()
    {
        // A detached fragment skips all UI work, but the countdown at the end still runs.
        if (this.thread.fragment.isAdded()) {
            // isSuccess holds for 2xx statuses; any other status goes straight to the error
            // snackbar.
            if (this.response.isSuccess())
            {
                JsonElement element = this.response.body();
                if (element != null)
                {
                    // A body of literal null parses to JsonNull, which is a non-null Java object,
                    // so it needs its own check.
                    if (element.isJsonNull()) {
                        SnackbarUtils.show(this.thread.fragment.mEnrollmentScheduleRefreshLayout, R.string.message_error_refreshing_enrollment, Snackbar.LENGTH_LONG);
                    }
                    else if (element.isJsonArray())
                    {
                        // ClassListType supplies the generic List type Gson needs.
                        List<com.callevio.uth.api.model.clazz.enrollment.Class> list = new Gson().fromJson(element.getAsJsonArray(), new ClassListType().getType());
                        if (TransactionUtils.isValidList(list))
                        {
                            ((TransactionAdapter)this.thread.fragment.mEnrollmentRecyclerView.getAdapter()).updateData(list);
                            // Keep the selection pointing at the refreshed instance of the same class
                            Iterator<com.callevio.uth.api.model.clazz.enrollment.Class> iterator = list.iterator();
                            while (iterator.hasNext())
                            {
                                com.callevio.uth.api.model.clazz.enrollment.Class clazz = iterator.next();
                                // Codes match ignoring case and null entries are skipped; the
                                // first match wins, and if none matches, the old selection stays.
                                if ((clazz != null) && (clazz.getCode().equalsIgnoreCase(StudentEnrollmentPeriodFragment.mEnrollmentSelectedClass.getCode())))
                                {
                                    StudentEnrollmentPeriodFragment.mEnrollmentSelectedClass = clazz;
                                    break;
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
                        // Any body that isn't an array is read as a Result object.
                        Result result = new Gson().fromJson(element.getAsJsonObject(), Result.class);
                        if (result != null)
                        {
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
                SnackbarUtils.show(this.thread.fragment.mEnrollmentScheduleRefreshLayout, R.string.message_error_refreshing_enrollment, Snackbar.LENGTH_LONG);
            }
        }
        // Sits outside every branch, so the latch is released on success, on error and with a
        // detached fragment alike. Because the thread counts down only on IOException, each
        // request counts the latch down once.
        this.thread.updateClassesCountDownLatch.countDown();
    }
}
