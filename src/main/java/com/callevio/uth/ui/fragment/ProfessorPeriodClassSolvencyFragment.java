/*
 * Shows a read-only solvency list for the class selected in ProfessorPeriodFragment. On the first
 * onStart it calls load(), and loadData fetches the current period, then requests the class
 * information for that year and period with the SOLVENCY request and installs a
 * ClassInformationAdapter with no click listener. Failures at each step go to the parent's message
 * methods: response codes, throwables, server result values, or data and processing errors. It
 * declares no fields and keeps no state of its own.
 */
package com.callevio.uth.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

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
import com.callevio.uth.ui.util.TransactionUtils;

import java.util.List;

import retrofit2.Callback;
import retrofit2.Response;

/**
 * Declares no fields; messages and the adapter are shown through TransactionFragment's methods.
 */
public class ProfessorPeriodClassSolvencyFragment extends TransactionFragment {

    @Override
    public void onStart() {
        super.onStart();

        // load() and initialize() run only while isInitialized() reports false; unlike the
        // attendance screen, the first start also begins loading.
        if (!isInitialized()) {
            load();
            initialize();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view;
        // ButterKnife.bind fills any bound fields before onStart runs.
        View layoutView = inflater.inflate(R.layout.fragment_professor_class_solvency, container, false);
        ButterKnife.bind(this, layoutView);
        return layoutView;
    }

    @Override
    protected void loadData() {
        if (isAdded()) {
            // With no selected schedule nothing is requested and the screen is left unchanged.
            final ClassSchedule classSchedule = ProfessorPeriodFragment.getSelectedClassSchedule();

            if (classSchedule != null) {
                // First request: the current period, using the session's account number and
                // password.
                ApiUtil.Class.getCurrentPeriodService().getPeriod(Session.getAccountNumber(), Session.getPassword())
                        .enqueue(new Callback<JsonElement>() {
                            @Override
                            public void onResponse(Response<JsonElement> response) {
                                // Replies arriving after the fragment is detached are ignored.
                                if (isAdded()) {
                                    if (response.isSuccess()) {
                                        JsonElement jsonElement = response.body();

                                        // A missing body or JSON null from the period request is a
                                        // processing error.
                                        if (jsonElement != null && !jsonElement.isJsonNull()) {
                                            Period period = new Gson()
                                                    .fromJson(jsonElement.getAsJsonObject(), Period.class);

                                            // If no Period is read, the same object is parsed as a
                                            // Result and its value shown.
                                            if (period != null) {
                                                // Second request: year and period from the reply
                                                // plus the schedule's code and group, asking for the
                                                // SOLVENCY view.
                                                ApiUtil.Class.getClassInformationService()
                                                        .getClassInformation(Session.getAccountNumber(), Session.getPassword(),
                                                                Session.getCustomerType(), period.getYear(), period.getPeriod(),
                                                                classSchedule.getCode(), classSchedule.getGroup(), ClassInformation.Request.SOLVENCY)
                                                        .enqueue(new Callback<JsonElement>() {
                                                            @Override
                                                            public void onResponse(Response<JsonElement> response) {
                                                                if (isAdded()) {
                                                                    if (response.isSuccess()) {
                                                                        JsonElement jsonElement = response.body();

                                                                        // A missing body shows the data error, a JSON null
                                                                        // the processing error, an array is the list, and
                                                                        // any other element is read as a Result.
                                                                        if (jsonElement != null) {
                                                                            if (jsonElement.isJsonNull()) {
                                                                                showMessageErrorProcessing();
                                                                            } else {
                                                                                // Get result
                                                                                if (jsonElement.isJsonArray()) {
                                                                                    List<ClassInformation> classInformationList = new Gson()
                                                                                            .fromJson(jsonElement.getAsJsonArray(), new TypeToken<List<ClassInformation>>() {
                                                                                            }.getType());

                                                                                    // Lists that TransactionUtils.isValidList rejects
                                                                                    // show the data error.
                                                                                    if (TransactionUtils.isValidList(classInformationList)) {
                                                                                        // No listener is passed, so the rows do not call
                                                                                        // back into this fragment.
                                                                                        setAdapter(new ClassInformationAdapter(getActivity(), classInformationList,
                                                                                                ClassInformation.Request.SOLVENCY));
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
                                                                            showMessageErrorData();
                                                                        }
                                                                    } else {
                                                                        // A non-success HTTP status from the class request
                                                                        // is shown by its code.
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
                                        // A non-success HTTP status from the period request is
                                        // shown by its code.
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
}
