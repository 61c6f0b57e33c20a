/*
 * Fetches the signed-in student's current grades and shows them in a list, or shows a message
 * explaining why it can't. onStart calls load() and then initialize() only while isInitialized()
 * reports false. loadData sends the request with the Session account number and password, then
 * branches on the shape of the JSON reply.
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
import com.callevio.uth.api.model.clazz.Result;
import com.callevio.uth.api.model.clazz.StudentClassGrade;
import com.callevio.uth.api.util.ApiUtil;
import com.callevio.uth.conf.Session;
import com.callevio.uth.ui.adapter.StudentPeriodGradesAdapter;
import com.callevio.uth.ui.util.TransactionUtils;

import java.util.List;

import retrofit2.Callback;
import retrofit2.Response;

public class StudentPeriodGradesFragment extends TransactionFragment
{
    @Override
    public void onStart() {
        super.onStart();
        // load() runs before initialize(), and both are skipped once isInitialized() reports true.
        if (!isInitialized()) {
            load();
            initialize();
        }
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_student_period_grades, container, false);
        // Binds this fragment's ButterKnife-annotated views to the freshly inflated layout before
        // it is handed back.
        ButterKnife.bind(this, view);
        return view;
    }
    
    @Override
    protected void loadData() {
        // Skips the request when the fragment is not attached to an activity.
        if (isAdded()) {
            ApiUtil.Class.getStudentCurrentGradesService().getCurrentGrades(Session.getAccountNumber(), Session.getPassword()).enqueue(new Callback<JsonElement>() {
                @Override
                public void onResponse(Response<JsonElement> response) {
                    // Checks again because the fragment may have been detached while the call was
                    // in flight, and getActivity() is used below.
                    if (isAdded()) {
                        if (response.isSuccess()) {
                            JsonElement jsonElement = response.body();
                            // A missing body is a data error, while an explicit JSON null is a
                            // processing error.
                            if (jsonElement == null) {
                                showMessageErrorData();
                            } else if (jsonElement.isJsonNull()) {
                                showMessageErrorProcessing();
                            } else if (jsonElement.isJsonArray()) {
                                List<StudentClassGrade> list = new Gson().fromJson(jsonElement.getAsJsonArray(), new TypeToken<List<StudentClassGrade>>() {
                                }.getType());
                                // Lists rejected by isValidList show a data error instead of an
                                // adapter.
                                if (TransactionUtils.isValidList(list)) {
                                    setAdapter(new StudentPeriodGradesAdapter(getActivity(), list));
                                } else {
                                    showMessageErrorData();
                                }
                            } else {
                                // Any reply that is not an array is read as a Result object whose
                                // value becomes the message.
                                Result result = new Gson().fromJson(jsonElement.getAsJsonObject(), Result.class);
                                if (result != null) {
                                    showMessageResultValue(result.getResultValue());
                                } else {
                                    showMessageErrorProcessing();
                                }
                            }
                        } else {
                            // A non-success HTTP status is shown by its code.
                            showMessageResponseCode(response.code());
                        }
                    }
                }

                @Override
                public void onFailure(Throwable throwable) {
                    // Reached when the call produced no HTTP response at all.
                    showMessageThrowable(throwable);
                }
            });
        }
    }
}
