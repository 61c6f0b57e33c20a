/*
 * Shows the student's billing fees for one enrollment period, picked from a period spinner in the
 * toolbar. loadData chains three requests, each started only after the previous one succeeds:
 * active programs, then the active periods of the first program, then the fees of the period at
 * mPosition. Once the fees arrive it fills the spinner with one label per period and the recycler
 * with the fees. Choosing another period fetches only that period's fees again. Fee clicks send a
 * select or unselect request and then refresh the list in place, and detail clicks open a dialog
 * of fees paid. The spinner's enabled flag works as a lock that is released when each fetch ends.
 * mPeriodList and mPosition link spinner positions to periods.
 */
package com.callevio.uth.ui.fragment;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.AppCompatSpinner;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.baoyz.widget.PullRefreshLayout;
import com.daimajia.androidanimations.library.fading_entrances.FadeInAnimator;
import com.daimajia.androidanimations.library.fading_exits.FadeOutAnimator;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.nineoldandroids.animation.Animator;
import com.callevio.uth.R;
import com.callevio.uth.api.model.clazz.Result;
import com.callevio.uth.api.model.clazz.StudentBillingDetail;
import com.callevio.uth.api.model.clazz.StudentBillingFee;
import com.callevio.uth.api.model.clazz.enrollment.Period;
import com.callevio.uth.api.model.clazz.enrollment.Program;
import com.callevio.uth.api.util.ApiUtil;
import com.callevio.uth.conf.Application;
import com.callevio.uth.conf.Session;
import com.callevio.uth.ui.adapter.SpinnerAdapter;
import com.callevio.uth.ui.adapter.StudentPeriodBillingAdapter;
import com.callevio.uth.ui.adapter.StudentPeriodBillingDetailAdapter;
import com.callevio.uth.ui.adapter.TransactionAdapter;
import com.callevio.uth.ui.event.OnStudentPaymentDetailClickListener;
import com.callevio.uth.ui.event.OnStudentPaymentFeeClickListener;
import com.callevio.uth.ui.util.AnimationUtils;
import com.callevio.uth.ui.util.CompatibilityUtils;
import com.callevio.uth.ui.util.MaterialDialogUtils;
import com.callevio.uth.ui.util.SnackbarUtils;
import com.callevio.uth.ui.util.TransactionUtils;

import java.util.ArrayList;
import java.util.List;

import net.steamcrafted.materialiconlib.MaterialDrawableBuilder;

import retrofit2.Callback;
import retrofit2.Response;

/**
 * Uses mRefreshLayout, mRecyclerView, mMessageLayout, mOnRefreshListener and the showMessage*
 * helpers, which are not declared in this class and so come from a superclass. The fragment passes
 * itself to StudentPeriodBillingAdapter twice, once as the payment detail listener and once as the
 * payment fee listener, so row clicks come back to onPaymentDetailClick and onPaymentFeeClick.
 */
public class StudentPeriodBillingFragment extends TransactionFragment implements OnStudentPaymentDetailClickListener, OnStudentPaymentFeeClickListener {

    //<editor-fold desc="Variable">
    AppCompatSpinner mSpinner;
    /**
     * Periods from the last successful periods response, in server order. The spinner labels are
     * built from this list in the same order, so spinner position n and index n here refer to the
     * same period. Java leaves the field null until the first periods response is stored.
     */
    List<Period> mPeriodList;
    /**
     * Index of the selected period, 0 by Java default. It is kept across refreshes so that a
     * reload fetches the same period again, and it is reset to 0 only when a newer periods list is
     * too short to contain it.
     */
    int mPosition;
    //</editor-fold>

    //<editor-fold desc="Listener">
    // The inherited listener, kept before this fragment puts its own in its place; it does the
    // reload once the spinner is reset.
    private final PullRefreshLayout.OnRefreshListener mTransactionOnRefreshListener = mOnRefreshListener;

    {
        // Instance initializers run in source order, after the superclass constructor. The field
        // above therefore keeps the superclass listener before this block puts a new listener in
        // its place. This new listener first puts the spinner back into its single placeholder
        // entry, and only then calls the kept listener.
        mOnRefreshListener = new PullRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // The same text is used twice: as the test for whether the spinner already shows
                // only the placeholder, and as that placeholder entry when the spinner has to be
                // reset.
                final String title = getString(R.string.message_no_data_available);

                Adapter spinnerAdapter = mSpinner.getAdapter();

                // The placeholder state is recognised as exactly one entry whose text equals the
                // no-data message, ignoring case. In that state nothing needs to change visually,
                // so the reload starts at once without the fade.
                if (spinnerAdapter.getItem(0).toString().equalsIgnoreCase(title) && spinnerAdapter.getCount() == 1) {

                    // Disabling the spinner here makes onItemSelected ignore selections while the
                    // reload runs. A successful fee load enables it again.
                    if (mSpinner.isEnabled()) {
                        mSpinner.setEnabled(false);
                    }

                    // The inherited listener, not this one, does the reload. mOnRefreshListener now
                    // holds this same listener, so calling it here would recurse.
                    mTransactionOnRefreshListener.onRefresh();
                } else {
                    // If the spinner currently lists periods, it fades out over 150 ms. At the end
                    // of the fade its adapter is swapped for the placeholder, it fades back in,
                    // and the reload starts.
                    FadeOutAnimator fadeOutAnimator = new FadeOutAnimator();
                    fadeOutAnimator.setDuration(150L);
                    fadeOutAnimator.addAnimatorListener(new Animator.AnimatorListener() {

                        @Override
                        public void onAnimationStart(Animator animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // The spinner is disabled only at the end of the fade, after it is
                            // hidden, and just before its entries are thrown away.
                            if (mSpinner.isEnabled()) {
                                mSpinner.setEnabled(false);
                            }

                            // The anonymous ArrayList subclass fills itself with the single title
                            // in its initializer block. Replacing the adapter drops every period
                            // label, so no stale period can be chosen until loadData builds the
                            // labels again.
                            mSpinner.setAdapter(new SpinnerAdapter(getActivity(), new ArrayList<String>() {{
                                add(title);
                            }}, R.layout.row_spinner));

                            FadeInAnimator fadeInAnimator = new FadeInAnimator();
                            fadeInAnimator.setDuration(150L);
                            // The fade-in runs on the placeholder adapter. The spinner stays
                            // visible but disabled while the reload is in progress.
                            fadeInAnimator.animate(mSpinner);

                            // The reload starts only once the placeholder is in place. When
                            // loadData succeeds later, it replaces the placeholder with fresh
                            // labels.
                            mTransactionOnRefreshListener.onRefresh();
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {
                        }
                    });
                    // The fade-out starts here. All the work of this branch happens in
                    // onAnimationEnd, so nothing changes until the 150 ms have passed.
                    fadeOutAnimator.animate(mSpinner);
                }
            }

        };
    }
    //</editor-fold>

    //<editor-fold desc="Default">
    @Override
    public void onStart() {
        // isInitialized comes from the superclass. This block runs only while that check is false,
        // and initialize() is called last so that later onStart calls skip it.
        super.onStart();
        if (!isInitialized()) {
            // initComponents must run before load so that mSpinner and the refresh listener are in
            // place before any response code touches them.
            initComponents();
            load();
            initialize();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The shared fragment_transaction layout is inflated and bound here. By the Fragment
        // lifecycle, onCreateView runs before onStart, so the bound views exist when
        // initComponents uses them.
        View v = inflater.inflate(R.layout.fragment_transaction, container, false);
        ButterKnife.bind(this, v);
        return v;
    }
    //</editor-fold>

    //<editor-fold desc="Abstract">
    @Override
    protected void loadData() {
        // Each request runs only while the fragment is attached, and every callback checks isAdded
        // again, because the response can arrive after the fragment has been detached. Once
        // detached, calls such as getString and getActivity have no context to work with.
        if (isAdded()) {
            // Every request sends the account number and password from Session. The body is read
            // as a raw JsonElement because the server answers with either a JSON array of results
            // or a single Result object.
            ApiUtil.Class.Enrollment.getActiveProgramsService().getActivePrograms(Session.getAccountNumber(), Session.getPassword()).enqueue(new Callback<JsonElement>() {

                @Override
                public void onResponse(Response<JsonElement> response) {
                    // Each response in this chain is handled the same way. A failed HTTP status
                    // shows the response code. A null body shows the data error. A JSON null shows
                    // the processing error. An array is parsed into the expected list. Anything
                    // else is read as a Result, and its result value is shown.
                    if (isAdded()) {
                        if (response.isSuccess()) {

                            JsonElement element = response.body();
                            if (element != null) {
                                if (element.isJsonNull()) {
                                    showMessageErrorProcessing();
                                } else if (element.isJsonArray()) {
                                    Gson gson = new Gson();
                                    // The anonymous TypeToken subclass keeps the generic element
                                    // type, which Gson needs to build Program objects rather than
                                    // untyped maps.
                                    List<Program> programList = gson.fromJson(element.getAsJsonArray(), new TypeToken<List<Program>>() {
                                    }.getType());

                                    // The chain continues only if TransactionUtils.isValidList
                                    // accepts the list. Otherwise the data error message is shown.
                                    if (TransactionUtils.isValidList(programList)) {
                                        // Only the first program is used. Its level and program
                                        // values select which periods are asked for next.
                                        Program program = programList.get(0);
                                        if (program != null) {

                                            // Second request: the active periods of that program,
                                            // answered in the same array-or-Result form as the
                                            // first.
                                            ApiUtil.Class.Enrollment.getActivePeriodsService().getActivePeriods(Session.getAccountNumber(), Session.getPassword(), program.getLevel(), program.getProgram()).enqueue(new Callback<JsonElement>() {

                                                @Override
                                                public void onResponse(Response<JsonElement> response) {
                                                    if (isAdded()) {

                                                        if (response.isSuccess()) {

                                                            JsonElement element = response.body();
                                                            if (element != null) {

                                                                if (element.isJsonNull()) {
                                                                    showMessageErrorProcessing();
                                                                } else if (element.isJsonArray()) {

                                                                    Gson gson = new Gson();
                                                                    // The list is final because the fees callback nested
                                                                    // inside reads it later to build the spinner labels.
                                                                    final List<Period> periodList = gson.fromJson(element.getAsJsonArray(), new TypeToken<List<Period>>() {
                                                                    }.getType());

                                                                    if (TransactionUtils.isValidList(periodList)) {

                                                                        // Clamps a saved position that the new list cannot
                                                                        // hold. For example, with mPosition 4 and 3 periods
                                                                        // (valid indexes 0 to 2), 4 > 2, so mPosition
                                                                        // becomes 0. A position of 0 is never changed.
                                                                        if (mPosition > 0) {
                                                                            if (mPosition > periodList.size() - 1) {
                                                                                mPosition = 0;
                                                                            }
                                                                        }

                                                                        // The list is stored before the fees request, but
                                                                        // the spinner still shows the disabled placeholder
                                                                        // until that request succeeds.
                                                                        mPeriodList = periodList;

                                                                        // The period comes from the saved position rather
                                                                        // than always the first one, so a pull-to-refresh
                                                                        // reloads whichever period was selected before.
                                                                        Period period = periodList.get(mPosition);
                                                                        if (period != null) {
                                                                            // Third request: the billing fees of the chosen
                                                                            // period, keyed by its year and period values.
                                                                            ApiUtil.Class.getStudentBillingFeesService().getBillingFees(Session.getAccountNumber(), Session.getPassword(), period.getYear(), period.getPeriod()).enqueue(new Callback<JsonElement>() {

                                                                                @Override
                                                                                public void onResponse(Response<JsonElement> response) {
                                                                                    if (isAdded()) {
                                                                                        if (response.isSuccess()) {

                                                                                            JsonElement element = response.body();
                                                                                            if (element != null) {
                                                                                                if (element.isJsonNull()) {
                                                                                                    showMessageErrorProcessing();
                                                                                                } else if (element.isJsonArray()) {

                                                                                                    Gson gson = new Gson();
                                                                                                    List<StudentBillingFee> studentBillingFeeList = gson.fromJson(element.getAsJsonArray(), new TypeToken<List<StudentBillingFee>>() {
                                                                                                    }.getType());

                                                                                                    // The spinner is rebuilt only on this path. With any
                                                                                                    // other outcome it keeps the disabled placeholder
                                                                                                    // until the next refresh.
                                                                                                    if (TransactionUtils.isValidList(studentBillingFeeList)) {

                                                                                                        // Builds one label per period, in list order, in the
                                                                                                        // form "label (period - year)". The label text comes
                                                                                                        // from a string resource. Because the order matches
                                                                                                        // periodList, position n in the spinner selects
                                                                                                        // mPeriodList.get(n).
                                                                                                        final ArrayList<String> adapterList = new ArrayList<String>();
                                                                                                        for (Period period : periodList) {
                                                                                                            adapterList.add(String.format("%s (%s - %s)", getActivity().getString(R.string.text_navigation_item_period), period.getPeriod(), period.getYear()));
                                                                                                        }

                                                                                                        // The spinner fades out over 150 ms before its
                                                                                                        // entries change, so the switch from placeholder to
                                                                                                        // period labels happens while it is hidden.
                                                                                                        FadeOutAnimator fadeOutAnimator = new FadeOutAnimator();
                                                                                                        fadeOutAnimator.setDuration(150L);
                                                                                                        fadeOutAnimator.addAnimatorListener(new Animator.AnimatorListener() {

                                                                                                            @Override
                                                                                                            public void onAnimationStart(Animator animation) {
                                                                                                            }

                                                                                                            @Override
                                                                                                            public void onAnimationEnd(Animator animation) {
                                                                                                                // The new adapter holds the period labels.
                                                                                                                // setSelection(mPosition) restores the saved period.
                                                                                                                // That selection reaches onItemSelected with a
                                                                                                                // position equal to mPosition, which the listener
                                                                                                                // skips, so restoring it does not start a second fee
                                                                                                                // fetch.
                                                                                                                mSpinner.setAdapter(new SpinnerAdapter(getActivity(), adapterList, R.layout.row_spinner));
                                                                                                                mSpinner.setSelection(mPosition);

                                                                                                                // Re-enabling the spinner here releases the lock
                                                                                                                // that was set when the refresh began.
                                                                                                                if (!mSpinner.isEnabled()) {
                                                                                                                    mSpinner.setEnabled(true);
                                                                                                                }

                                                                                                                FadeInAnimator fadeInAnimator = new FadeInAnimator();
                                                                                                                fadeInAnimator.setDuration(150L);
                                                                                                                // The spinner fades back in over 150 ms with the
                                                                                                                // period labels shown.
                                                                                                                fadeInAnimator.animate(mSpinner);
                                                                                                            }

                                                                                                            @Override
                                                                                                            public void onAnimationCancel(Animator animation) {
                                                                                                            }

                                                                                                            @Override
                                                                                                            public void onAnimationRepeat(Animator animation) {
                                                                                                            }
                                                                                                        });
                                                                                                        // The fade runs alongside the fee list handling
                                                                                                        // below. The fee results are shown without waiting
                                                                                                        // for the spinner animation.
                                                                                                        fadeOutAnimator.animate(mSpinner);

                                                                                                        // A list with exactly one entry is treated as having
                                                                                                        // no fees to show. That entry is not displayed: the
                                                                                                        // recycler is emptied and the no-fees message is
                                                                                                        // shown. If that single entry is null, the data
                                                                                                        // error is shown instead.
                                                                                                        if (studentBillingFeeList.size() == 1) {
                                                                                                            StudentBillingFee studentBillingFee = studentBillingFeeList.get(0);
                                                                                                            if (studentBillingFee != null) {
                                                                                                                // The recycler is swapped for the empty adapter only
                                                                                                                // when it still holds rows, so no old period's fees
                                                                                                                // remain behind the message.
                                                                                                                if (mRecyclerView.getAdapter().getItemCount() > 0) {
                                                                                                                    mRecyclerView.setAdapter(TransactionUtils.getEmptyAdapter());
                                                                                                                }

                                                                                                                showMessageNoFees();

                                                                                                            } else {
                                                                                                                showMessageErrorData();
                                                                                                            }
                                                                                                        } else {
                                                                                                            // With two or more entries the fees are listed. The
                                                                                                            // fragment is passed as both the detail listener and
                                                                                                            // the fee listener.
                                                                                                            setAdapter(new StudentPeriodBillingAdapter(getActivity(), studentBillingFeeList, StudentPeriodBillingFragment.this, StudentPeriodBillingFragment.this));
                                                                                                        }
                                                                                                    } else {
                                                                                                        showMessageErrorData();
                                                                                                    }

                                                                                                } else {
                                                                                                    // A non-array body is read as a Result object, and
                                                                                                    // its result value decides which message is shown.
                                                                                                    // If Gson returns null, the generic processing error
                                                                                                    // is shown instead.
                                                                                                    Result result = new Gson().fromJson(element.getAsJsonObject(), Result.class);
                                                                                                    if (result != null) {
                                                                                                        showMessageResultValue(result.getResultValue());
                                                                                                    } else {
                                                                                                        showMessageErrorProcessing();
                                                                                                    }
                                                                                                }
                                                                                            } else {
                                                                                                showMessageErrorData();
                                                                                            }
                                                                                        } else {
                                                                                            // A non-success HTTP status shows the numeric
                                                                                            // response code.
                                                                                            showMessageResponseCode(response.code());
                                                                                        }
                                                                                    }
                                                                                }

                                                                                @Override
                                                                                public void onFailure(Throwable t) {
                                                                                    // Retrofit calls onFailure when the call itself
                                                                                    // fails, for example on a network or conversion
                                                                                    // error, rather than on an error status.
                                                                                    showMessageThrowable(t);
                                                                                }
                                                                            });

                                                                        } else {
                                                                            showMessageErrorData();
                                                                        }
                                                                    } else {
                                                                        showMessageErrorData();
                                                                    }

                                                                } else {
                                                                    Result result = new Gson().fromJson(element.getAsJsonObject(), Result.class);
                                                                    if (result != null) {
                                                                        showMessageResultValue(result.getResultValue());
                                                                    } else {
                                                                        showMessageErrorProcessing();
                                                                    }
                                                                }
                                                            } else {
                                                                showMessageErrorData();
                                                            }
                                                        } else {
                                                            showMessageResponseCode(response.code());
                                                        }
                                                    }
                                                }

                                                @Override
                                                public void onFailure(Throwable t) {
                                                    showMessageThrowable(t);
                                                }
                                            });
                                        } else {
                                            showMessageErrorData();
                                        }
                                    } else {
                                        showMessageErrorData();
                                    }
                                } else {
                                    Result result = new Gson().fromJson(element.getAsJsonObject(), Result.class);
                                    if (result != null) {
                                        showMessageResultValue(result.getResultValue());
                                    } else {
                                        showMessageErrorProcessing();
                                    }
                                }
                            } else {
                                showMessageErrorData();
                            }
                        } else {
                            showMessageResponseCode(response.code());
                        }
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    showMessageThrowable(t);
                }
            });
        }
    }

    /**
     * Connects this fragment to a spinner obtained through a static getter on
     * StudentEnrollmentPeriodFragment rather than from its own layout. It also installs the
     * refresh and selection listeners. This must run before load.
     */
    private void initComponents() {

        // mOnRefreshListener already holds the replacement listener, because the instance
        // initializer ran during construction.
        mRefreshLayout.setOnRefreshListener(mOnRefreshListener);

        mSpinner = StudentEnrollmentPeriodFragment.getPeriodToolbarBillingSpinner();

        // The spinner starts disabled, with only the no-data text. That is exactly the state the
        // refresh listener detects to skip its fade.
        mSpinner.setEnabled(false);
        mSpinner.setAdapter(new SpinnerAdapter(getActivity(), new ArrayList<String>() {{
            add(getString(R.string.message_no_data_available));
        }}, R.layout.row_spinner));

        // Choosing a period refetches only that period's fees. The period list and the spinner
        // labels stay as they are.
        mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, final int position, long id) {
                // Selecting the position that is already current is ignored. This covers the
                // setSelection(mPosition) call made after a load. mPosition is updated before the
                // connectivity check, so with no connection the new choice is still stored, and a
                // later refresh loads that period.
                if (view.isEnabled() && mPosition != position) {
                    mPosition = position;
                    // Only WIFI_CONNECTED_HAS_INTERNET and MOBILE_CONNECTED lead to a request.
                    // Every other status shows the no-connection message.
                    switch (Application.getConnectivityStatus()) {
                        case WIFI_CONNECTED_HAS_INTERNET:
                        case MOBILE_CONNECTED:
                            // The spinner is locked for the fetch. Every callback path below,
                            // including the null-period branch, enables it again.
                            if (mSpinner.isEnabled()) {
                                mSpinner.setEnabled(false);
                            }

                            // Shared last step for both fade paths. It disables pull-to-refresh so
                            // a pull cannot start a second load, shows the refresh indicator,
                            // empties the list, and then requests the fees after a delay of
                            // DEFAULT_DURATION_FADE_ANIMATION.
                            final Runnable runnable = new Runnable() {

                                @Override
                                public void run() {
                                    if (mRefreshLayout.isEnabled()) {
                                        mRefreshLayout.setEnabled(false);
                                    }

                                    mRefreshLayout.setRefreshing(true);

                                    // Only a recycler that still has rows is replaced with the
                                    // empty adapter, so the previous period's fees do not stay
                                    // visible during the fetch.
                                    if (mRecyclerView.getAdapter().getItemCount() > 0) {
                                        mRecyclerView.setAdapter(TransactionUtils.getEmptyAdapter());
                                    }

                                    new Handler().postDelayed(new Runnable() {

                                        @Override
                                        public void run() {

                                            // Uses the position passed to onItemSelected, which at
                                            // this point equals mPosition. It indexes mPeriodList
                                            // in the same order as the spinner labels.
                                            Period period = mPeriodList.get(position);
                                            if (period != null) {
                                                // The response is handled the same way as in the fee
                                                // step of loadData. The spinner is not rebuilt,
                                                // because the period list has not changed.
                                                ApiUtil.Class.getStudentBillingFeesService().getBillingFees(Session.getAccountNumber(), Session.getPassword(), period.getYear(), period.getPeriod()).enqueue(new Callback<JsonElement>() {

                                                    @Override
                                                    public void onResponse(Response<JsonElement> response) {
                                                        if (isAdded()) {
                                                            // The spinner is unlocked before the response is
                                                            // examined, so each outcome, success or error,
                                                            // leaves it usable.
                                                            if (!mSpinner.isEnabled()) {
                                                                mSpinner.setEnabled(true);
                                                            }

                                                            if (response.isSuccess()) {

                                                                JsonElement element = response.body();
                                                                if (element != null) {
                                                                    if (element.isJsonNull()) {
                                                                        showMessageErrorProcessing();
                                                                    } else if (element.isJsonArray()) {

                                                                        Gson gson = new Gson();
                                                                        List<StudentBillingFee> studentBillingFeeList = gson.fromJson(element.getAsJsonArray(), new TypeToken<List<StudentBillingFee>>() {
                                                                        }.getType());

                                                                        if (TransactionUtils.isValidList(studentBillingFeeList)) {

                                                                            // Same rule as in loadData: a one-entry list shows
                                                                            // the no-fees message, and a longer list is shown in
                                                                            // a new StudentPeriodBillingAdapter.
                                                                            if (studentBillingFeeList.size() == 1) {
                                                                                StudentBillingFee studentBillingFee = studentBillingFeeList.get(0);
                                                                                if (studentBillingFee != null) {
                                                                                    if (mRecyclerView.getAdapter().getItemCount() > 0) {
                                                                                        mRecyclerView.setAdapter(TransactionUtils.getEmptyAdapter());
                                                                                    }

                                                                                    showMessageNoFees();

                                                                                } else {
                                                                                    showMessageErrorData();
                                                                                }
                                                                            } else {
                                                                                setAdapter(new StudentPeriodBillingAdapter(getActivity(), studentBillingFeeList, StudentPeriodBillingFragment.this, StudentPeriodBillingFragment.this));
                                                                            }

                                                                        } else {
                                                                            showMessageErrorData();
                                                                        }

                                                                    } else {
                                                                        // A non-array body is read as a Result, and its
                                                                        // result value picks the message. A null result
                                                                        // falls back to the processing error.
                                                                        Result result = new Gson().fromJson(element.getAsJsonObject(), Result.class);
                                                                        if (result != null) {
                                                                            showMessageResultValue(result.getResultValue());
                                                                        } else {
                                                                            showMessageErrorProcessing();
                                                                        }
                                                                    }
                                                                } else {
                                                                    showMessageErrorData();
                                                                }
                                                            } else {
                                                                showMessageResponseCode(response.code());
                                                            }
                                                        }
                                                    }

                                                    @Override
                                                    public void onFailure(Throwable t) {
                                                        // Only while the fragment is attached: the spinner
                                                        // is unlocked and the failure message is shown.
                                                        if (isAdded()) {
                                                            if (!mSpinner.isEnabled()) {
                                                                mSpinner.setEnabled(true);
                                                            }

                                                            showMessageThrowable(t);
                                                        }
                                                    }
                                                });
                                            } else {
                                                // A null period entry still unlocks the spinner
                                                // before the data error is shown, so the user can
                                                // pick another period.
                                                if (!mSpinner.isEnabled()) {
                                                    mSpinner.setEnabled(true);
                                                }

                                                showMessageErrorData();
                                            }
                                        }

                                    }, AnimationUtils.DEFAULT_DURATION_FADE_ANIMATION);
                                }
                            };

                            // How the screen is cleared depends on what it shows. If the list is
                            // shown, the recycler fades out and the fetch starts when the fade
                            // ends. If a message is shown, the message layout fades out and is
                            // switched back to content before the fetch is posted.
                            if (mMessageLayout.isShowingContent()) {
                                FadeOutAnimator fadeOutAnimator = new FadeOutAnimator();
                                fadeOutAnimator.setDuration(AnimationUtils.DEFAULT_DURATION_FADE_ANIMATION);
                                fadeOutAnimator.addAnimatorListener(new Animator.AnimatorListener() {

                                    @Override
                                    public void onAnimationStart(Animator animation) {
                                    }

                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        runnable.run();
                                    }

                                    @Override
                                    public void onAnimationCancel(Animator animation) {
                                    }

                                    @Override
                                    public void onAnimationRepeat(Animator animation) {
                                    }
                                });

                                // The refresh indicator appears right away, during the recycler
                                // fade, rather than only when the runnable runs.
                                mRefreshLayout.setRefreshing(true);
                                fadeOutAnimator.animate(mRecyclerView);
                            } else {
                                FadeOutAnimator fadeOutAnimator = new FadeOutAnimator();
                                fadeOutAnimator.setDuration(AnimationUtils.DEFAULT_DURATION_FADE_ANIMATION);
                                fadeOutAnimator.addAnimatorListener(new Animator.AnimatorListener() {

                                    @Override
                                    public void onAnimationStart(Animator animation) {
                                    }

                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        // Switches the message layout back to content while it is
                                        // faded out, so the list area is the one that will show
                                        // the result.
                                        if (!mMessageLayout.isShowingContent()) {
                                            mMessageLayout.showContent();
                                        }

                                        // Alpha is reset to full because the fade-out animated it
                                        // down, and otherwise the content would stay invisible.
                                        if (mMessageLayout.getAlpha() != 1.0F) {
                                            mMessageLayout.setAlpha(1.0F);
                                        }

                                        // The fetch is posted after one more fade duration instead
                                        // of running immediately as on the other path.
                                        new Handler().postDelayed(runnable, AnimationUtils.DEFAULT_DURATION_FADE_ANIMATION);
                                    }

                                    @Override
                                    public void onAnimationCancel(Animator animation) {
                                    }

                                    @Override
                                    public void onAnimationRepeat(Animator animation) {
                                    }
                                });
                                fadeOutAnimator.animate(mMessageLayout);
                            }
                            break;
                        default:
                            showMessageNoConnection();
                            break;
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // On versions before Lollipop the spinner popup gets its background from
        // CompatibilityUtils.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            mSpinner.setPopupBackgroundDrawable(CompatibilityUtils.Spinner.getPopupBackgroundDrawable(getActivity()));
        }
    }
    //</editor-fold>

    //<editor-fold desc="Listener">
    @Override
    public void onPaymentDetailClick(View view) {
        // Fetches the paid-fee detail of the selected period and shows it in a list dialog. Every
        // failure shows the same processing-error snackbar, including having no connection. The
        // one exception is a Result of AUTHENTICATION_FAILED, which goes to
        // showMessageResultValue.
        switch (Application.getConnectivityStatus()) {
            case WIFI_CONNECTED_HAS_INTERNET:
            case MOBILE_CONNECTED:
                //Display detail
                Period period = mPeriodList.get(mSpinner.getSelectedItemPosition());
                // The period comes from the spinner's selected position, which lines up with
                // mPeriodList because the labels were built in the same order.
                if (period != null) {
                    // progress(true, 0) makes the dialog indeterminate, and cancelable(false)
                    // keeps it open until a callback dismisses it.
                    final MaterialDialog progressDialog = MaterialDialogUtils.getBaseBuilder(getActivity()).title(R.string.f_message_progress_dialog).content(R.string.message_cancel).cancelable(false).progress(true, 0).build();
                    progressDialog.show();

                    ApiUtil.Class.getStudentBillingDetailService().getDetail(Session.getAccountNumber(), Session.getPassword(), period.getYear(), period.getPeriod()).enqueue(new Callback<JsonElement>() {

                        @Override
                        public void onResponse(Response<JsonElement> response) {
                            if (isAdded()) {
                                // The progress dialog is dismissed before the body is examined, so
                                // every outcome of this response closes it.
                                progressDialog.dismiss();

                                if (response.isSuccess()) {
                                    JsonElement element = response.body();
                                    if (element != null) {
                                        if (element.isJsonNull()) {
                                            SnackbarUtils.show(mRefreshLayout, R.string.message_error_processing, Snackbar.LENGTH_LONG);
                                        } else if (element.isJsonArray()) {

                                            Gson gson = new Gson();
                                            List<StudentBillingDetail> studentBillingDetailList = gson.fromJson(element.getAsJsonArray(), new TypeToken<List<StudentBillingDetail>>() {
                                            }.getType());
                                            if (TransactionUtils.isValidList(studentBillingDetailList)) {

                                                // The details are shown through
                                                // StudentPeriodBillingDetailAdapter in a
                                                // MaterialDialog. No item callback is passed, so the
                                                // rows only display data.
                                                MaterialDialog dialog = MaterialDialogUtils.getBaseBuilder(getActivity()).title(R.string.message_title_detailed_fees_paid).adapter(new StudentPeriodBillingDetailAdapter(getActivity(), studentBillingDetailList), null).build();
                                                ListView listView = dialog.getListView();
                                                // getListView can return null, so the divider,
                                                // scrollbar and overscroll settings are applied only
                                                // when a list exists.
                                                if (listView != null) {
                                                    listView.setDivider(null);
                                                    listView.setHorizontalScrollBarEnabled(false);
                                                    listView.setVerticalScrollBarEnabled(false);
                                                    listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
                                                }
                                                dialog.show();
                                            } else {
                                                SnackbarUtils.show(mRefreshLayout, R.string.message_error_processing, Snackbar.LENGTH_LONG);
                                            }

                                        } else {
                                            Gson gson = new Gson();
                                            Result result = gson.fromJson(element.getAsJsonObject(), Result.class);
                                            if (result != null) {
                                                // Of all result values, only AUTHENTICATION_FAILED
                                                // leaves the snackbar path and is shown as a full
                                                // message.
                                                if (result.getResultValue() != Result.ResultValue.AUTHENTICATION_FAILED) {
                                                    SnackbarUtils.show(mRefreshLayout, R.string.message_error_processing, Snackbar.LENGTH_LONG);
                                                } else {
                                                    showMessageResultValue(Result.ResultValue.AUTHENTICATION_FAILED);
                                                }
                                            } else {
                                                SnackbarUtils.show(mRefreshLayout, R.string.message_error_processing, Snackbar.LENGTH_LONG);
                                            }
                                        }
                                    } else {
                                        SnackbarUtils.show(mRefreshLayout, R.string.message_error_processing, Snackbar.LENGTH_LONG);
                                    }
                                } else {
                                    SnackbarUtils.show(mRefreshLayout, R.string.message_error_processing, Snackbar.LENGTH_LONG);
                                }
                            }
                        }

                        @Override
                        public void onFailure(Throwable t) {
                            if (isAdded()) {
                                // A failed call also closes the progress dialog before the
                                // snackbar is shown, so the screen is not left blocked.
                                progressDialog.dismiss();
                                SnackbarUtils.show(mRefreshLayout, R.string.message_error_processing, Snackbar.LENGTH_LONG);
                            }
                        }
                    });
                } else {
                    SnackbarUtils.show(mRefreshLayout, R.string.message_error_processing, Snackbar.LENGTH_LONG);
                }
                break;
            default:
                // Without a usable connection no request is sent, and the generic processing error
                // snackbar appears.
                SnackbarUtils.show(mRefreshLayout, R.string.message_error_processing, Snackbar.LENGTH_LONG);
                break;
        }
    }

    @Override
    public void onPaymentFeeClick(View view, StudentBillingFee studentBillingFee, boolean isChecked) {
        // Sends the checkbox state of one fee to the server. When the server reports
        // TRANSACTION_SUCCESFULLY, it fetches the selected period's fees again and updates the
        // current adapter in place. On that path the progress dialog stays open through both
        // requests and closes in the second request's callbacks.
        switch (Application.getConnectivityStatus()) {
            case WIFI_CONNECTED_HAS_INTERNET:
            case MOBILE_CONNECTED:
                // The dialog title follows isChecked: the selecting text when the fee is checked,
                // the unselecting text otherwise.
                final MaterialDialog progressDialog = MaterialDialogUtils.getBaseBuilder(getActivity()).title(isChecked ? R.string.message_title_selecting_payment : R.string.message_title_unselecting_payment).content(R.string.message_cancel).cancelable(false).progress(true, 0).build();
                progressDialog.show();

                // This service returns a typed Result directly instead of a JsonElement, so no
                // array-or-object check is needed here. The fee is identified by its number and
                // idFee.
                ApiUtil.Class.getStudentBillingSelectFeeService().getResult(Session.getAccountNumber(), Session.getPassword(), studentBillingFee.getNumber(), studentBillingFee.getIdFee(), isChecked).enqueue(new Callback<Result>() {

                    @Override
                    public void onResponse(Response<Result> response) {
                        if (isAdded()) {

                            if (response.isSuccess()) {
                                Result result = response.body();
                                if (result != null) {
                                    switch (result.getResultValue()) {
                                        // The dialog is not dismissed here. The follow-up fee
                                        // request keeps it open and closes it in its own
                                        // callbacks.
                                        case TRANSACTION_SUCCESFULLY:
                                            //Get fee list

                                            Period period = mPeriodList.get(mSpinner.getSelectedItemPosition());
                                            // The period is read from the spinner's current
                                            // position, so the list is reloaded for the period on
                                            // screen.
                                            if (period != null) {
                                                ApiUtil.Class.getStudentBillingFeesService().getBillingFees(Session.getAccountNumber(), Session.getPassword(), period.getYear(), period.getPeriod()).enqueue(new Callback<JsonElement>() {

                                                    @Override
                                                    public void onResponse(Response<JsonElement> response) {
                                                        if (isAdded()) {
                                                            progressDialog.dismiss();

                                                            if (response.isSuccess()) {
                                                                JsonElement element = response.body();
                                                                if (element != null) {
                                                                    if (element.isJsonNull()) {
                                                                        // Errors after a successful selection show the
                                                                        // updating-fees message rather than the transaction
                                                                        // error, because only the refreshed list failed.
                                                                        SnackbarUtils.show(mRefreshLayout, R.string.message_error_updating_fees, Snackbar.LENGTH_LONG);
                                                                    } else if (element.isJsonArray()) {

                                                                        Gson gson = new Gson();
                                                                        List<StudentBillingFee> studentBillingFeeList = gson.fromJson(element.getAsJsonArray(), new TypeToken<List<StudentBillingFee>>() {
                                                                        }.getType());
                                                                        // A valid list replaces the rows of the existing
                                                                        // adapter through TransactionAdapter.updateData
                                                                        // instead of installing a new adapter. Unlike the
                                                                        // loading paths, a one-entry list is not treated as
                                                                        // "no fees" here.
                                                                        if (TransactionUtils.isValidList(studentBillingFeeList)) {
                                                                            ((TransactionAdapter) mRecyclerView.getAdapter()).updateData(studentBillingFeeList);
                                                                        } else {
                                                                            SnackbarUtils.show(mRefreshLayout, R.string.message_error_updating_fees, Snackbar.LENGTH_LONG);
                                                                        }

                                                                    } else {
                                                                        Gson gson = new Gson();
                                                                        Result result = gson.fromJson(element.getAsJsonObject(), Result.class);
                                                                        if (result != null) {
                                                                            // Only an AUTHENTICATION_FAILED result escapes the
                                                                            // snackbar and is shown as a full message.
                                                                            if (result.getResultValue() != Result.ResultValue.AUTHENTICATION_FAILED) {
                                                                                SnackbarUtils.show(mRefreshLayout, R.string.message_error_updating_fees, Snackbar.LENGTH_LONG);
                                                                            } else {
                                                                                showMessageResultValue(Result.ResultValue.AUTHENTICATION_FAILED);
                                                                            }
                                                                        } else {
                                                                            SnackbarUtils.show(mRefreshLayout, R.string.message_error_updating_fees, Snackbar.LENGTH_LONG);
                                                                        }
                                                                    }
                                                                } else {
                                                                    SnackbarUtils.show(mRefreshLayout, R.string.message_error_updating_fees, Snackbar.LENGTH_LONG);
                                                                }
                                                            } else {
                                                                SnackbarUtils.show(mRefreshLayout, R.string.message_error_updating_fees, Snackbar.LENGTH_LONG);
                                                            }
                                                        }
                                                    }

                                                    @Override
                                                    public void onFailure(Throwable t) {
                                                        if (isAdded()) {
                                                            progressDialog.dismiss();
                                                            SnackbarUtils.show(mRefreshLayout, R.string.message_error_updating_fees, Snackbar.LENGTH_LONG);
                                                        }
                                                    }
                                                });
                                            } else {
                                                SnackbarUtils.show(mRefreshLayout, R.string.message_error_updating_fees, Snackbar.LENGTH_LONG);
                                            }
                                            break;
                                        // Authentication failure closes the dialog and shows the
                                        // full message instead of a snackbar.
                                        case AUTHENTICATION_FAILED:
                                            progressDialog.dismiss();
                                            showMessageResultValue(Result.ResultValue.AUTHENTICATION_FAILED);
                                            break;
                                        // Any other result value means the selection was not
                                        // applied, so the transaction error is shown.
                                        default:
                                            progressDialog.dismiss();
                                            SnackbarUtils.show(mRefreshLayout, R.string.message_error_processing_transaction, Snackbar.LENGTH_LONG);
                                            break;
                                    }
                                } else {
                                    // A null Result body is treated the same as a rejected
                                    // transaction.
                                    progressDialog.dismiss();
                                    SnackbarUtils.show(mRefreshLayout, R.string.message_error_processing_transaction, Snackbar.LENGTH_LONG);
                                }
                            } else {
                                // A non-success HTTP status also closes the dialog and reports a
                                // transaction error.
                                progressDialog.dismiss();
                                SnackbarUtils.show(mRefreshLayout, R.string.message_error_processing_transaction, Snackbar.LENGTH_LONG);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        if (isAdded()) {
                            // A failed call closes the dialog, so it never stays open after a
                            // network error.
                            progressDialog.dismiss();
                            SnackbarUtils.show(mRefreshLayout, R.string.message_error_processing_transaction, Snackbar.LENGTH_LONG);
                        }
                    }
                });
                break;
            default:
                // Without a usable connection no request is sent, and only the transaction error
                // snackbar appears.
                SnackbarUtils.show(mRefreshLayout, R.string.message_error_processing_transaction, Snackbar.LENGTH_LONG);
                break;
        }
    }
    //</editor-fold>

    //<editor-fold desc="Helper">
    final void showMessageNoFees() {
        // Shows the no-fees message through TransactionUtils.Messages, only while attached. It
        // passes mOnRefreshListener, which is this fragment's replacement listener, so the retry
        // goes through the spinner reset before reloading.
        if (isAdded()) {
            TransactionUtils.Messages.showMessage(getContext(), mRefreshLayout, mMessageLayout, MaterialDrawableBuilder.IconValue.CHECKBOX_MARKED_CIRCLE_OUTLINE, R.string.message_title_no_fees, R.string.message_retry, R.string.message_empty_student_fees, null, mOnRefreshListener);
        }
    }
    //</editor-fold>
}
