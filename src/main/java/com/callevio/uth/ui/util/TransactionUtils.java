/*
 * Static helpers for screens that load data from the server: a check that a list has elements, a
 * placeholder RecyclerView adapter, and the nested Messages helpers that replace a screen's
 * content with a full-page message. Every message shown goes through one of the two showMessage
 * overloads. Each one stops the refresh spinner, enables or disables pull-to-refresh, hides the
 * message layout, fills it with an icon and three string resources, then fades it in. The named
 * helpers only choose the icon and strings. showMessageResultValue and showMessageThrowable pick a
 * helper from a server result or a failure, and the outstanding-payments message attaches a
 * network call to its action button.
 */
package com.callevio.uth.ui.util;

import android.content.Context;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.baoyz.widget.PullRefreshLayout;
import com.daimajia.androidanimations.library.fading_entrances.FadeInAnimator;
import com.dd.processbutton.iml.ActionProcessButton;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.callevio.uth.R;
import com.callevio.uth.api.model.clazz.Result;
import com.callevio.uth.api.model.clazz.StudentBillingOutstandingDetail;
import com.callevio.uth.api.util.ApiUtil;
import com.callevio.uth.conf.Application;
import com.callevio.uth.conf.Session;
import com.callevio.uth.ui.activity.MainActivity;
import com.callevio.uth.ui.adapter.StudentPeriodBillingAdapter;
import com.callevio.uth.ui.adapter.StudentPeriodBillingOutstandingDetailAdapter;
import com.callevio.uth.ui.widget.MessageLayout;
import com.callevio.uth.ui.widget.RefreshLayout;

import java.io.IOException;
import java.util.List;

import net.steamcrafted.materialiconlib.MaterialDrawableBuilder;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TransactionUtils {

    /**
     * Returns true only when the list has at least one element. It calls size() directly, so a
     * null list throws NullPointerException instead of returning false.
     */
    public static boolean isValidList(List list) {
        return list.size() > 0;
    }

    /**
     * Each helper here writes into a RefreshLayout and MessageLayout that the caller supplies. No
     * state is kept between calls.
     */
    public static class Messages {

        /**
         * This overload always leaves pull-to-refresh disabled and never touches the refresh
         * listener, so any listener set earlier stays attached but cannot fire.
         */
        public static void showMessage(Context context, RefreshLayout refreshLayout, MessageLayout messageLayout, MaterialDrawableBuilder.IconValue icon, int titleId, int messageId, int actionId, View.OnClickListener onClickListener) {
            if (refreshLayout.isEnabled()) {
                refreshLayout.setEnabled(false);
            }
            // Stops the spinner from whatever load led to this message, whether or not
            // pull-to-refresh stays enabled.
            refreshLayout.setRefreshing(false);
            // Forcing alpha to zero before filling the layout keeps the new text hidden until the
            // fade-in runs, even when an earlier message left it fully visible.
            if (messageLayout.getAlpha() != 0f) {
                messageLayout.setAlpha(0f);
            }
            // All three ids must be string resources; Context.getString throws
            // Resources.NotFoundException for an id that is not one.
            messageLayout.show(icon, context.getString(titleId), context.getString(messageId), context.getString(actionId), onClickListener);
            FadeInAnimator animator = new FadeInAnimator();
            animator.setDuration(AnimationUtils.DEFAULT_DURATION_FADE_ANIMATION);
            animator.animate(messageLayout);
        }

        /**
         * Pull-to-refresh is enabled exactly when onRefreshListener is non-null. The listener is
         * assigned even when null, so passing null both disables pulling and drops any listener
         * from an earlier call.
         */
        public static void showMessage(Context context, RefreshLayout refreshLayout, MessageLayout messageLayout, MaterialDrawableBuilder.IconValue icon, int titleId, int messageId, int actionId, View.OnClickListener onClickListener, PullRefreshLayout.OnRefreshListener onRefreshListener) {
            if (onRefreshListener != null) {
                if (!refreshLayout.isEnabled()) {
                    refreshLayout.setEnabled(true);
                }
            } else {
                if (refreshLayout.isEnabled()) {
                    refreshLayout.setEnabled(false);
                }
            }
            refreshLayout.setRefreshing(false);
            refreshLayout.setOnRefreshListener(onRefreshListener);
            if (messageLayout.getAlpha() != 0f) {
                messageLayout.setAlpha(0f);
            }
            messageLayout.show(icon, context.getString(titleId), context.getString(messageId), context.getString(actionId), onClickListener);
            FadeInAnimator animator = new FadeInAnimator();
            animator.setDuration(AnimationUtils.DEFAULT_DURATION_FADE_ANIMATION);
            animator.animate(messageLayout);
        }

        /**
         * This and the helpers below it differ only in icon and strings. They all pass both
         * listeners through to the nine-argument overload, so their pull-to-refresh state follows
         * whether a refresh listener is given.
         */
        public static void showMessageErrorData(Context context, RefreshLayout refreshLayout, MessageLayout messageLayout, View.OnClickListener onClickListener, PullRefreshLayout.OnRefreshListener onRefreshListener) {
            showMessage(context, refreshLayout, messageLayout, MaterialDrawableBuilder.IconValue.BLUR_OFF, R.string.error_data, R.string.error_message_data, R.string.action_retry, onClickListener, onRefreshListener);
        }

        public static void showMessageErrorNetwork(Context context, RefreshLayout refreshLayout, MessageLayout messageLayout, View.OnClickListener onClickListener, PullRefreshLayout.OnRefreshListener onRefreshListener) {
            showMessage(context, refreshLayout, messageLayout, MaterialDrawableBuilder.IconValue.ETHERNET_CABLE_OFF, R.string.error_network, R.string.error_message_network, R.string.action_retry, onClickListener, onRefreshListener);
        }

        public static void showMessageErrorProcessing(Context context, RefreshLayout refreshLayout, MessageLayout messageLayout, View.OnClickListener onClickListener, PullRefreshLayout.OnRefreshListener onRefreshListener) {
            showMessage(context, refreshLayout, messageLayout, MaterialDrawableBuilder.IconValue.SELECT_OFF, R.string.error_processing, R.string.error_message_processing, R.string.action_retry, onClickListener, onRefreshListener);
        }

        /**
         * Uses the "understood" action label instead of "retry"; onClickListener decides what that
         * button does.
         */
        public static void showMessageErrorUpdatingConfiguration(Context context, RefreshLayout refreshLayout, MessageLayout messageLayout, final View.OnClickListener onClickListener, PullRefreshLayout.OnRefreshListener onRefreshListener) {
            showMessage(context, refreshLayout, messageLayout, MaterialDrawableBuilder.IconValue.SERVER_OFF, R.string.error_configuration, R.string.error_message_configuration, R.string.action_understood, onClickListener, onRefreshListener);
        }

        /**
         * Goes through the first overload, so pull-to-refresh is always disabled here. When
         * auto-update is on, the action button is hidden and the message has no action.
         */
        public static void showMessageErrorUpdatingConfiguration(Context context, RefreshLayout refreshLayout, MessageLayout messageLayout, final View.OnClickListener onClickListener) {
            showMessage(context, refreshLayout, messageLayout, MaterialDrawableBuilder.IconValue.SERVER_OFF, R.string.error_configuration, R.string.error_message_configuration, R.string.action_understood, onClickListener);
            if (Application.isAutoUpdateEnabled()) {
                // The lookup may return null if the message layout has no view with this id, hence
                // the null check before touching visibility.
                ActionProcessButton actionButton = (ActionProcessButton) messageLayout.findViewById(R.id.action_process_button);
                if (actionButton != null && actionButton.getVisibility() != View.GONE) {
                    actionButton.setVisibility(View.GONE);
                }
            }
        }

        public static void showMessageIndeterminateResult(Context context, RefreshLayout refreshLayout, MessageLayout messageLayout, View.OnClickListener onClickListener, PullRefreshLayout.OnRefreshListener onRefreshListener) {
            showMessage(context, refreshLayout, messageLayout, MaterialDrawableBuilder.IconValue.EMOTICON_NEUTRAL, R.string.indeterminate_result, R.string.indeterminate_result_message, R.string.action_retry, onClickListener, onRefreshListener);
        }

        public static void showMessageNoConnection(Context context, RefreshLayout refreshLayout, MessageLayout messageLayout, View.OnClickListener onClickListener, PullRefreshLayout.OnRefreshListener onRefreshListener) {
            showMessage(context, refreshLayout, messageLayout, MaterialDrawableBuilder.IconValue.CLOUD_OUTLINE_OFF, R.string.no_connection, R.string.no_connection_message, R.string.action_retry, onClickListener, onRefreshListener);
        }

        /**
         * The switch has only a default branch, so every response code currently shows the
         * processing error; the code value itself never changes the message.
         */
        public static void showMessageResponseCode(Context context, RefreshLayout refreshLayout, MessageLayout messageLayout, int responseCode, View.OnClickListener onClickListener, PullRefreshLayout.OnRefreshListener onRefreshListener) {
            switch (responseCode) {
                default:
                    showMessageErrorProcessing(context, refreshLayout, messageLayout, onClickListener, onRefreshListener);
                    break;
            }
        }

        public static void showMessageStudentEnrollmentClassNoAcademicOfferings(Context context, RefreshLayout refreshLayout, MessageLayout messageLayout, final View.OnClickListener onClickListener, PullRefreshLayout.OnRefreshListener onRefreshListener) {
            showMessage(context, refreshLayout, messageLayout, MaterialDrawableBuilder.IconValue.CALENDAR_REMOVE, R.string.student_enrollment_class_no_academic_offerings, R.string.student_enrollment_class_no_academic_offerings_message, R.string.action_understood, onClickListener, onRefreshListener);
        }

        /**
         * The only message whose action label is a "view outstanding payments" action instead of
         * retry or understood.
         */
        public static void showMessageStudentOutstandingPayments(Context context, RefreshLayout refreshLayout, MessageLayout messageLayout, final View.OnClickListener onClickListener, PullRefreshLayout.OnRefreshListener onRefreshListener) {
            showMessage(context, refreshLayout, messageLayout, MaterialDrawableBuilder.IconValue.HISTORY, R.string.student_outstanding_payments, R.string.student_outstanding_payments_message, R.string.action_outstanding_payments_view, onClickListener, onRefreshListener);
        }

        public static void showMessageStudentWithoutRegistration(Context context, RefreshLayout refreshLayout, MessageLayout messageLayout, final View.OnClickListener onClickListener, PullRefreshLayout.OnRefreshListener onRefreshListener) {
            showMessage(context, refreshLayout, messageLayout, MaterialDrawableBuilder.IconValue.PENCIL_OFF, R.string.student_without_registration, R.string.student_without_registration_message, R.string.action_understood, onClickListener, onRefreshListener);
        }

        /**
         * The parameters are final because the anonymous listener and callback in the
         * outstanding-payments branch capture them.
         */
        public static void showMessageResultValue(final Context context, final RefreshLayout refreshLayout, final MessageLayout messageLayout, Result.ResultValue resultValue, final View.OnClickListener onClickListener, final PullRefreshLayout.OnRefreshListener onRefreshListener) {
            switch (resultValue) {
                // Authentication failure does not use the message layout at all. It ends the
                // session, shows the splash with argument 0, and shows a short toast, leaving the
                // refresh layout as it was.
                case AUTHENTICATION_FAILED:
                    Session.close();
                    MainActivity.Splash.show(0);
                    ToastUtils.show(context, R.string.authentication_failed, Toast.LENGTH_SHORT);
                    break;
                case STUDENT_OUTSTANDING_PAYMENTS:
                    // The action loads and shows the outstanding payment details
                    showMessageStudentOutstandingPayments(context, refreshLayout, messageLayout, new View.OnClickListener() {
                        // Each tap builds a new progress dialog and sends a new request; nothing
                        // stops a second request once the first dialog is gone.
                        @Override
                        public void onClick(View v) {
                            // progress(true, 0) makes the dialog indeterminate, and
                            // cancelable(false) keeps the user from dismissing it until the
                            // callback does.
                            final MaterialDialog detailDialog = MaterialDialogUtils.getBaseBuilder(context).title(R.string.title_outstanding_payments_detail).content(R.string.action_loading).cancelable(false).progress(true, 0).build();
                            detailDialog.show();
                            // The reply is read as a raw JsonElement because the server may answer
                            // with either an array of details or a single Result object, and the
                            // branches below tell them apart.
                            Call<JsonElement> call = ApiUtil.Class.getStudentBillingOutstandingDetailService().getDetail(Session.getAccountNumber(), Session.getPassword());
                            call.enqueue(new Callback<JsonElement>() {
                                @Override
                                public void onResponse(Response<JsonElement> response) {
                                    // The loading dialog is dismissed first on every path, including
                                    // onFailure, so no result dialog or snackbar appears behind
                                    // it.
                                    detailDialog.dismiss();
                                    // A non-success HTTP status ends in the generic
                                    // unexpected-error snackbar, as does every other failure path
                                    // in this callback.
                                    if (response.isSuccess()) {
                                        JsonElement responseJson = response.body();
                                        // An empty body or a literal JSON null is treated like a
                                        // failed request.
                                        if (responseJson != null && !responseJson.isJsonNull()) {
                                            if (responseJson.isJsonArray()) {
                                                // The TypeToken keeps the element type that generics
                                                // erase, so Gson builds
                                                // StudentBillingOutstandingDetail objects and not
                                                // plain maps.
                                                List<StudentBillingOutstandingDetail> detailList = new Gson().fromJson(responseJson.getAsJsonArray(), new TypeToken<List<StudentBillingOutstandingDetail>>() {
                                                }.getType());
                                                // An empty array shows the error snackbar instead of
                                                // opening an empty detail dialog.
                                                if (TransactionUtils.isValidList(detailList)) {
                                                    // The null second argument registers no item
                                                    // callback, so rows in the dialog only display data.
                                                    MaterialDialog.Builder builder = MaterialDialogUtils.getBaseBuilder(context).title(R.string.detail).adapter(new StudentPeriodBillingOutstandingDetailAdapter(context, detailList), null);
                                                    MaterialDialog materialDialog = builder.build();
                                                    // If the dialog exposes no ListView, the dialog is
                                                    // still shown, just without the styling and total
                                                    // footer.
                                                    ListView listView = materialDialog.getListView();
                                                    if (listView != null) {
                                                        listView.setDivider(null);
                                                        listView.setHorizontalScrollBarEnabled(false);
                                                        listView.setVerticalScrollBarEnabled(false);
                                                        listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
                                                        LayoutInflater layoutInflater = LayoutInflater.from(context);
                                                        // Inflated with the list as parent but not attached,
                                                        // so the footer gets list layout params. It is added
                                                        // once, after the loop below has set its text.
                                                        View footerView = layoutInflater.inflate(R.layout.list_item_student_period_billing_total, listView, false);
                                                        // The footer shows the totalPay of the first detail
                                                        // that is non-null and non-zero; later details are
                                                        // ignored. For totals 0, 0, 150.5, 20 it shows 150.5
                                                        // formatted as currency. If every total is zero, the
                                                        // footer is added with its layout's default text.
                                                        for (StudentBillingOutstandingDetail detail : detailList) {
                                                            if (detail == null) {
                                                                continue;
                                                            }
                                                            float total = detail.getTotalPay();
                                                            if (total == 0f) {
                                                                continue;
                                                            }
                                                            TextView totalText = (TextView) footerView.findViewById(R.id.item_student_period_billing_total_text_total);
                                                            assert totalText != null;
                                                            // The resource is used as a format string whose
                                                            // single argument is the currency text from
                                                            // StudentPeriodBillingAdapter.formatCurrency.
                                                            totalText.setText(String.format(context.getString(R.string.transaction_total_price), StudentPeriodBillingAdapter.formatCurrency(total)));
                                                            break;
                                                        }
                                                        listView.addFooterView(footerView);
                                                    }
                                                    materialDialog.show();
                                                } else {
                                                    SnackbarUtils.show(refreshLayout, R.string.message_error_unexpected, Snackbar.LENGTH_LONG);
                                                }
                                            } else {
                                                // A non-array reply is read as a Result. Only
                                                // AUTHENTICATION_FAILED is handled specially; any
                                                // other value, or a null parse, falls back to the
                                                // generic snackbar.
                                                Result result = new Gson().fromJson(responseJson.getAsJsonObject(), Result.class);
                                                if (result != null) {
                                                    if (result.getResultValue() == Result.ResultValue.AUTHENTICATION_FAILED) {
                                                        // Re-enters this method with the outer listeners, so
                                                        // the session is closed and the splash shown just as
                                                        // for a direct authentication failure.
                                                        showMessageResultValue(context, refreshLayout, messageLayout, Result.ResultValue.AUTHENTICATION_FAILED, onClickListener, onRefreshListener);
                                                    } else {
                                                        SnackbarUtils.show(refreshLayout, R.string.message_error_unexpected, Snackbar.LENGTH_LONG);
                                                    }
                                                } else {
                                                    SnackbarUtils.show(refreshLayout, R.string.message_error_unexpected, Snackbar.LENGTH_LONG);
                                                }
                                            }
                                        } else {
                                            SnackbarUtils.show(refreshLayout, R.string.message_error_unexpected, Snackbar.LENGTH_LONG);
                                        }
                                    } else {
                                        SnackbarUtils.show(refreshLayout, R.string.message_error_unexpected, Snackbar.LENGTH_LONG);
                                    }
                                }

                                @Override
                                public void onFailure(Throwable t) {
                                    // A network error or a body that could not be converted lands
                                    // here. The dialog is dismissed and the same generic snackbar
                                    // appears; nothing retries.
                                    detailDialog.dismiss();
                                    SnackbarUtils.show(refreshLayout, R.string.message_error_unexpected, Snackbar.LENGTH_LONG);
                                }
                            });
                        }
                    }, onRefreshListener);
                    break;
                // This and the next branch forward the caller's own listeners, so their action
                // button runs whatever the caller supplied.
                case STUDENT_WITHOUT_REGISTRATION:
                    showMessageStudentWithoutRegistration(context, refreshLayout, messageLayout, onClickListener, onRefreshListener);
                    break;
                case STUDENT_ENROLLMENT_CLASS_NO_ACADEMIC_OFFERINGS:
                    showMessageStudentEnrollmentClassNoAcademicOfferings(context, refreshLayout, messageLayout, onClickListener, onRefreshListener);
                    break;
                // Any result value without its own branch gets the neutral "indeterminate result"
                // message with a retry action.
                default:
                    showMessageIndeterminateResult(context, refreshLayout, messageLayout, onClickListener, onRefreshListener);
                    break;
            }
        }

        public static void showMessageThrowable(Context context, RefreshLayout refreshLayout, MessageLayout messageLayout, Throwable throwable, View.OnClickListener onClickListener, PullRefreshLayout.OnRefreshListener onRefreshListener) {
            // IOException and its subclasses, such as socket timeouts and unknown hosts, map to
            // the network message; every other throwable maps to the processing message.
            if (throwable instanceof IOException) {
                showMessageErrorNetwork(context, refreshLayout, messageLayout, onClickListener, onRefreshListener);
            } else {
                showMessageErrorProcessing(context, refreshLayout, messageLayout, onClickListener, onRefreshListener);
            }
        }
    }

    /**
     * Each call returns a new adapter reporting zero items, which lets a RecyclerView hold an
     * adapter before data arrives. RecyclerView never asks a zero-item adapter to create or bind a
     * holder, so the null holder below is never used.
     */
    public static RecyclerView.Adapter getEmptyAdapter() {
        return new RecyclerView.Adapter() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return null;
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 0;
            }
        };
    }

}
