/*
 * Lists the students of the class selected in ProfessorPeriodFragment with their attendance, lets
 * the professor toggle students, and sends all toggled accounts to the server in one update.
 * loadData clears the toggles and hides the FAB, fetches the current period, then requests the
 * class information for that year and period and installs an adapter that reports taps to
 * onClassAssistanceClick. Each tap adds or removes an account in the static mAccountNumbers string
 * and swaps the button icon. The FAB is wired and hidden once in onStart, shown when a list loads,
 * follows scroll direction while content shows, and posts the toggled accounts when clicked.
 */
package com.callevio.uth.ui.fragment;

import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import at.markushi.ui.CircleButton;

import butterknife.ButterKnife;

import com.github.clans.fab.FloatingActionButton;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.callevio.uth.R;
import com.callevio.uth.api.model.clazz.ClassInformation;
import com.callevio.uth.api.model.clazz.ClassSchedule;
import com.callevio.uth.api.model.clazz.Result;
import com.callevio.uth.api.model.clazz.enrollment.Period;
import com.callevio.uth.api.util.ApiUtil;
import com.callevio.uth.conf.Session;
import com.callevio.uth.ui.adapter.ClassInformationAdapter;
import com.callevio.uth.ui.event.OnProfessorClassAssistanceClickListener;
import com.callevio.uth.ui.util.MaterialIconUtils;
import com.callevio.uth.ui.util.SnackbarUtils;
import com.callevio.uth.ui.util.TransactionUtils;

import java.util.List;

import net.steamcrafted.materialiconlib.MaterialDrawableBuilder;

import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements OnProfessorClassAssistanceClickListener so the adapter built in loadData can send
 * each student tap back to this instance.
 */
public class ProfessorPeriodClassAssistanceFragment extends TransactionFragment
        implements OnProfessorClassAssistanceClickListener {

    /**
     * Set by the ViewBinder during onCreateView and nulled on unbind; package-private so the
     * binder can assign it directly, and every use below assumes it is bound.
     */
    FloatingActionButton mFab;

    // Toggled account numbers, each prefixed with '-'
    static String mAccountNumbers;

    /**
     * The field is static, so every instance and caller shares one value; it is null until a
     * loadData run first resets it to an empty string, and otherwise holds dash-prefixed accounts
     * such as "-10-1001".
     */
    public static String getAccountNumbers() {
        return mAccountNumbers;
    }

    @Override
    public void onStart() {
        super.onStart();

        // initComponents and initialize run only while isInitialized() reports false, and unlike
        // the solvency screen no load() is started here.
        if (!isInitialized()) {
            initComponents();
            initialize();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view; binding here
        // fills mFab before onStart reaches initComponents.
        View layoutView = inflater.inflate(R.layout.fragment_professor_class_assistance, container, false);
        ButterKnife.bind(this, layoutView);
        return layoutView;
    }

    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {
        super.onUpOrCancelMotionEvent(scrollState);

        // Show/hide FAB
        if (scrollState != null) {
            // Visibility follows the gesture direction only while the list content is showing, so
            // the FAB stays hidden behind message and error views; STOP and any other state leave
            // it unchanged.
            if (mMessageLayout.isShowingContent()) {
                switch (scrollState) {
                    case DOWN:
                        // Scrolling down reveals the FAB only if it is hidden, and scrolling up
                        // hides it only if it is shown; toggle(true) is called in both cases, so the
                        // call appears to flip visibility.
                        if (mFab.isHidden()) mFab.toggle(true);
                        break;
                    case UP:
                        if (!mFab.isHidden()) mFab.toggle(true);
                        break;
                }
            }
        }
    }

    /**
     * Toggles one student: the account is removed from mAccountNumbers if present, else appended,
     * and the icon shows CLOSE exactly when the student's absence flag differs from the toggle
     * state. For example, a student not absent shows CLOSE while toggled and PLUS once untoggled,
     * while an absent student shows PLUS while toggled and CLOSE once untoggled.
     */
    @Override
    public void onClassAssistanceClick(View view, ClassInformation classInformation) {
        // The tapped view must be a CircleButton; any other view type makes this cast throw
        // ClassCastException.
        CircleButton circleButton = (CircleButton) view;

        // Account 10 becomes "-10", the same dash-prefixed form stored in mAccountNumbers.
        String data = "-" + classInformation.getAccountNumber();

        // Both sides are matched with the dash that follows, so "-10" does not match inside
        // "-1001", and only that account is removed.
        if ((mAccountNumbers + "-").contains(data + "-")) {
            // With "-10-1001" and data "-10", ("-10-1001-").replace("-10-", "-") gives "-1001-";
            // replace acts on every match, but an account is only appended when absent, so there
            // is just one.
            mAccountNumbers = (mAccountNumbers + "-").replace(data + "-", "-");
            // Drops the trailing dash added above, giving "-1001"; when the last account is
            // removed, "-10-" becomes "-" and then the empty string.
            mAccountNumbers = mAccountNumbers.substring(0, mAccountNumbers.length() - 1);

            // Untoggled again: the icon goes back to CLOSE for an absent student and PLUS
            // otherwise.
            if (classInformation.isAbsence()) {
                circleButton.setImageDrawable(MaterialIconUtils.getMaterialIcon(getActivity(),
                        MaterialDrawableBuilder.IconValue.CLOSE, R.color.timeline_circle_button_icon,
                        R.dimen.timeline_circle_button_icon_size));
            } else {
                circleButton.setImageDrawable(MaterialIconUtils.getMaterialIcon(getActivity(),
                        MaterialDrawableBuilder.IconValue.PLUS, R.color.timeline_circle_button_icon,
                        R.dimen.timeline_circle_button_icon_size));
            }
        } else {
            // Appending keeps the dash-prefixed form: "" plus "-10" gives "-10", then adding
            // "-1001" gives "-10-1001".
            mAccountNumbers += data;

            // Toggled: an absent student now shows PLUS and a present one CLOSE, the reverse of
            // the untoggled icons.
            if (classInformation.isAbsence()) {
                circleButton.setImageDrawable(MaterialIconUtils.getMaterialIcon(getActivity(),
                        MaterialDrawableBuilder.IconValue.PLUS, R.color.timeline_circle_button_icon,
                        R.dimen.timeline_circle_button_icon_size));
            } else {
                circleButton.setImageDrawable(MaterialIconUtils.getMaterialIcon(getActivity(),
                        MaterialDrawableBuilder.IconValue.CLOSE, R.color.timeline_circle_button_icon,
                        R.dimen.timeline_circle_button_icon_size));
            }
        }
    }

    @Override
    protected void loadData() {
        if (isAdded()) {
            // Cleared because the new adapter starts without toggles; leftover accounts from the
            // previous list would otherwise be sent by the FAB.
            mAccountNumbers = "";
            // Hides the FAB until a valid list arrives, so no update can be posted for a list that
            // is still loading or failed to load.
            if (!mFab.isHidden()) mFab.toggle(true);

            // Without a selected schedule no request is made and the screen is left as it is,
            // apart from the reset above.
            final ClassSchedule classSchedule = ProfessorPeriodFragment.getSelectedClassSchedule();

            if (classSchedule != null) {
                ApiUtil.Class.getCurrentPeriodService().getPeriod(Session.getAccountNumber(), Session.getPassword())
                        .enqueue(new Callback<JsonElement>() {
                            @Override
                            public void onResponse(Response<JsonElement> response) {
                                // Replies can arrive after the fragment is detached; isAdded()
                                // skips all UI work then.
                                if (isAdded()) {
                                    if (response.isSuccess()) {
                                        JsonElement jsonElement = response.body();

                                        // A missing body or a JSON null from the period request is
                                        // reported as a processing error.
                                        if (jsonElement != null && !jsonElement.isJsonNull()) {
                                            Period period = new Gson()
                                                    .fromJson(jsonElement.getAsJsonObject(), Period.class);

                                            // When no Period is read, the same object is parsed as
                                            // a Result so the server's result value is shown
                                            // instead.
                                            if (period != null) {
                                                // The second request uses the period's year and
                                                // period with the schedule's code and group, asking
                                                // for the ASSISTANCE view of the class.
                                                ApiUtil.Class.getClassInformationService()
                                                        .getClassInformation(Session.getAccountNumber(), Session.getPassword(),
                                                                Session.getCustomerType(), period.getYear(), period.getPeriod(),
                                                                classSchedule.getCode(), classSchedule.getGroup(), ClassInformation.Request.ASSISTANCE)
                                                        .enqueue(new Callback<JsonElement>() {
                                                            @Override
                                                            public void onResponse(Response<JsonElement> response) {
                                                                if (isAdded()) {
                                                                    if (response.isSuccess()) {
                                                                        JsonElement jsonElement = response.body();

                                                                        if (jsonElement != null) {
                                                                            // A JSON null is a processing error, a JSON array is
                                                                            // the student list, and any other element is read as
                                                                            // a Result carrying the server's status.
                                                                            if (jsonElement.isJsonNull()) {
                                                                                showMessageErrorProcessing();
                                                                            } else {
                                                                                // Get result
                                                                                if (jsonElement.isJsonArray()) {
                                                                                    List<ClassInformation> classInformationList = new Gson()
                                                                                            .fromJson(jsonElement.getAsJsonArray(), new TypeToken<List<ClassInformation>>() {
                                                                                            }.getType());

                                                                                    // A list that TransactionUtils.isValidList rejects
                                                                                    // shows the data error instead of the adapter.
                                                                                    if (TransactionUtils.isValidList(classInformationList)) {
                                                                                        // Passing this fragment as listener routes each
                                                                                        // button tap back to onClassAssistanceClick.
                                                                                        setAdapter(new ClassInformationAdapter(getActivity(), classInformationList,
                                                                                                ClassInformation.Request.ASSISTANCE, ProfessorPeriodClassAssistanceFragment.this));
                                                                                        // The FAB was hidden at the start of loadData, so
                                                                                        // this toggle brings it back now that there are
                                                                                        // students to mark.
                                                                                        mFab.toggle(true);
                                                                                    } else {
                                                                                        showMessageErrorData();
                                                                                    }
                                                                                } else {
                                                                                    Result result = new Gson()
                                                                                            .fromJson(jsonElement.getAsJsonObject(), Result.class);

                                                                                    if (result != null) {
                                                                                        showMessageResultValue(result.getResultValue());
                                                                                    } else {
                                                                                        showMessageErrorProcessing();
                                                                                    }
                                                                                }
                                                                            }
                                                                        } else {
                                                                            // A missing body here shows the data error, unlike
                                                                            // the period request where it is a processing error.
                                                                            showMessageErrorData();
                                                                        }
                                                                    } else {
                                                                        // Non-success HTTP statuses from the class request
                                                                        // are reported by their code.
                                                                        showMessageResponseCode(response.code());
                                                                    }
                                                                }
                                                            }

                                                            @Override
                                                            public void onFailure(Throwable t) {
                                                                // Transport failures of the class request show the
                                                                // throwable's message.
                                                                showMessageThrowable(t);
                                                            }
                                                        });
                                            } else {
                                                Result result = new Gson()
                                                        .fromJson(jsonElement.getAsJsonObject(), Result.class);

                                                if (result != null) {
                                                    showMessageResultValue(result.getResultValue());
                                                } else {
                                                    showMessageErrorProcessing();
                                                }
                                            }
                                        } else {
                                            showMessageErrorProcessing();
                                        }
                                    } else {
                                        // HTTP errors from the period request are reported by
                                        // code, like those of the class request.
                                        showMessageResponseCode(response.code());
                                    }
                                }
                            }

                            @Override
                            public void onFailure(Throwable t) {
                                // Transport failures of the period request show the throwable's
                                // message.
                                showMessageThrowable(t);
                            }
                        });
            }
        }
    }

    /**
     * Wires the FAB once: clicking posts the toggled accounts, and the FAB starts hidden.
     */
    private void initComponents() {
        mFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The schedule is read at click time, so it is whichever one
                // ProfessorPeriodFragment holds then.
                final ClassSchedule classSchedule = ProfessorPeriodFragment.getSelectedClassSchedule();

                // Nothing is sent without a selected schedule or at least one toggled account; a
                // null or empty string makes the click do nothing.
                if (classSchedule != null && mAccountNumbers != null && !mAccountNumbers.isEmpty()) {
                    // substring(1) drops the leading dash, so "-10-1001" is sent as "10-1001",
                    // along with the schedule's code, group and campus code.
                    ApiUtil.Class.getClassUpdateAbsencesService()
                            .getResult(Session.getAccountNumber(), Session.getPassword(),
                                    classSchedule.getCode(), classSchedule.getGroup(),
                                    classSchedule.getCampusCode(), mAccountNumbers.substring(1, mAccountNumbers.length()))
                            .enqueue(new Callback<JsonElement>() {
                                @Override
                                public void onResponse(Response<JsonElement> response) {
                                    // As in loadData, replies are ignored once the fragment is
                                    // detached.
                                    if (isAdded()) {
                                        if (response.isSuccess()) {
                                            JsonElement jsonElement = response.body();

                                            if (jsonElement != null && !jsonElement.isJsonNull()) {
                                                // The reply may be an array of Result or a single
                                                // Result object; both are switched on the same
                                                // result values.
                                                if (jsonElement.isJsonArray()) {
                                                    List<Result> resultList = new Gson()
                                                            .fromJson(jsonElement.getAsJsonArray(), new TypeToken<List<Result>>() {
                                                            }.getType());

                                                    // Only the first Result of the array decides the
                                                    // outcome.
                                                    Result result = resultList.get(0);

                                                    if (result != null) {
                                                        switch (result.getResultValue()) {
                                                            case TRANSACTION_SUCCESFULLY:
                                                                // After an array reply, success goes through the
                                                                // refresh listener, while the object reply below
                                                                // calls load() directly; both reload the list
                                                                // and clear the toggles.
                                                                mOnRefreshListener.onRefresh();
                                                                break;
                                                            case TRANSACTION_FAILED:
                                                                // A failed update leaves the list and toggles
                                                                // untouched, so the same accounts can be sent again.
                                                                SnackbarUtils.show(mRefreshLayout,
                                                                        R.string.message_error_updating_absences,
                                                                        Snackbar.LENGTH_LONG);
                                                                break;
                                                            case AUTHENTICATION_FAILED:
                                                                // Authentication failures go through the shared
                                                                // result message rather than the update-error
                                                                // snackbar.
                                                                showMessageResultValue(Result.ResultValue.AUTHENTICATION_FAILED);
                                                                break;
                                                            // Any other result value is treated as a failed
                                                            // update.
                                                            default:
                                                                SnackbarUtils.show(mRefreshLayout,
                                                                        R.string.message_error_updating_absences,
                                                                        Snackbar.LENGTH_LONG);
                                                                break;
                                                        }
                                                    } else {
                                                        // A Result that reads as null gets the same
                                                        // failed-update snackbar.
                                                        SnackbarUtils.show(mRefreshLayout,
                                                                R.string.message_error_updating_absences,
                                                                Snackbar.LENGTH_LONG);
                                                    }
                                                } else {
                                                    Result result = new Gson()
                                                            .fromJson(jsonElement.getAsJsonObject(), Result.class);

                                                    if (result != null) {
                                                        switch (result.getResultValue()) {
                                                            case TRANSACTION_SUCCESFULLY:
                                                                load();
                                                                break;
                                                            case TRANSACTION_FAILED:
                                                                SnackbarUtils.show(mRefreshLayout,
                                                                        R.string.message_error_updating_absences,
                                                                        Snackbar.LENGTH_LONG);
                                                                break;
                                                            case AUTHENTICATION_FAILED:
                                                                showMessageResultValue(Result.ResultValue.AUTHENTICATION_FAILED);
                                                                break;
                                                            default:
                                                                SnackbarUtils.show(mRefreshLayout,
                                                                        R.string.message_error_updating_absences,
                                                                        Snackbar.LENGTH_LONG);
                                                                break;
                                                        }
                                                    } else {
                                                        SnackbarUtils.show(mRefreshLayout,
                                                                R.string.message_error_updating_absences,
                                                                Snackbar.LENGTH_LONG);
                                                    }
                                                }
                                            } else {
                                                // A missing or JSON-null body and any non-success
                                                // HTTP status all show the generic update error,
                                                // with no response code as loadData shows.
                                                SnackbarUtils.show(mRefreshLayout,
                                                        R.string.message_error_updating_absences,
                                                        Snackbar.LENGTH_LONG);
                                            }
                                        } else {
                                            SnackbarUtils.show(mRefreshLayout,
                                                    R.string.message_error_updating_absences,
                                                    Snackbar.LENGTH_LONG);
                                        }
                                    }
                                }

                                @Override
                                public void onFailure(Throwable t) {
                                    // Transport failures use the unexpected-error message rather
                                    // than the update error.
                                    SnackbarUtils.show(mRefreshLayout,
                                            R.string.message_error_unexpected,
                                            Snackbar.LENGTH_LONG);
                                }
                            });
                }
            }
        });

        // Starts hidden without animation; loadData brings it back only when a valid list is
        // installed.
        mFab.toggle(false);
    }
}
