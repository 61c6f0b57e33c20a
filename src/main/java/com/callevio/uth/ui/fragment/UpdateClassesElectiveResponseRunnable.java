/*
 * Applies a finished elective-list request on the UI thread, posted by the worker thread with its
 * Retrofit response. A parsed, valid list replaces the elective adapter's data, and the static
 * selected elective is rebound to the matching entry of the new list; authentication failures go
 * to the fragment, and every other problem shows one generic error snackbar. No progress dialog is
 * involved here. The latch is counted down here for any response; the thread does so itself only
 * when the request throws.
 */
package com.callevio.uth.ui.fragment;

import android.support.design.widget.Snackbar;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.callevio.uth.R;
import com.callevio.uth.api.model.clazz.Result;
import com.callevio.uth.api.model.clazz.enrollment.ClassElective;
import com.callevio.uth.ui.adapter.TransactionAdapter;
import com.callevio.uth.ui.util.SnackbarUtils;
import com.callevio.uth.ui.util.TransactionUtils;

import java.util.Iterator;
import java.util.List;

import retrofit2.Response;

class UpdateClassesElectiveResponseRunnable
    implements Runnable
{
    final UpdateClassesElectiveThread thread;
    final Response<JsonElement> response;

    UpdateClassesElectiveResponseRunnable(UpdateClassesElectiveThread thread, Response<JsonElement> response)
    {
        this.thread = thread;
        this.response = response;
    }

    /**
     * Runs on the UI thread. Every outcome, including a detached fragment, ends by counting down the
     * latch once.
     */
    public void run()
    {
        // A detached fragment has no views to update, so everything but the latch countdown is
        // skipped.
        if (this.thread.fragment.isAdded()) {
            // isSuccess is false for a non-2xx status, which goes straight to the generic error.
            if (this.response.isSuccess())
            {
                JsonElement element = this.response.body();
                if (element != null)
                {
                    // A JSON null body is treated as a failure.
                    if (element.isJsonNull()) {
                        SnackbarUtils.show(this.thread.fragment.mEnrollmentScheduleRefreshLayout, R.string.message_error_refreshing_enrollment, Snackbar.LENGTH_LONG);
                    }
                    else if (element.isJsonArray())
                    {
                        // The type token keeps the ClassElective element type so Gson builds typed
                        // objects from the array.
                        List<ClassElective> list = new Gson().fromJson(element.getAsJsonArray(), new ClassElectiveListType().getType());
                        // The adapter is updated before the selection is rebound, so its rows come
                        // from the new list whether or not a match is found.
                        if (TransactionUtils.isValidList(list))
                        {
                            ((TransactionAdapter)this.thread.fragment.mEnrollmentElectiveRecyclerView.getAdapter()).updateData(list);
                            // Keep the selection pointing at the refreshed instance of the same elective
                            Iterator<ClassElective> iterator = list.iterator();
                            // Example: with codes "ma-101" and "MA-102" in the new list and
                            // "ma-102" selected, the first element fails the comparison and the
                            // second becomes the selection; with no match the old object stays
                            // selected.
                            while (iterator.hasNext())
                            {
                                ClassElective classElective = iterator.next();
                                // Codes are compared ignoring case. This assumes a selected elective already
                                // exists and every code is non-null.
                                if ((classElective != null) && (classElective.getCode().equalsIgnoreCase(StudentEnrollmentPeriodFragment.mEnrollmentSelectedClassElective.getCode())))
                                {
                                    StudentEnrollmentPeriodFragment.mEnrollmentSelectedClassElective = classElective;
                                    // The first match wins, so a duplicate code later in the list
                                    // is never selected.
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
                        // A result object that is not an authentication failure still counts as a generic
                        // error.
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
        // Kept outside the isAdded check so a waiter on the latch is released even when the
        // fragment is gone.
        this.thread.updateClassesElectiveCountDownLatch.countDown();
    }
}
