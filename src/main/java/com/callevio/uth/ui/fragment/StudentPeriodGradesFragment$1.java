package com.callevio.uth.ui.fragment;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.callevio.uth.api.model.clazz.Result;
import com.callevio.uth.ui.adapter.StudentPeriodGradesAdapter;
import com.callevio.uth.ui.util.TransactionUtils;

import java.util.List;

import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shows the grades list or a matching message, and ignores responses that arrive after the
 * fragment is detached.
 */
class StudentPeriodGradesFragment$1 implements Callback<JsonElement> {
    final StudentPeriodGradesFragment fragment;

    StudentPeriodGradesFragment$1(StudentPeriodGradesFragment fragment) {
        this.fragment = fragment;
    }

    public void onResponse(Response<JsonElement> response) {
        if (this.fragment.isAdded()) {
            if (response.isSuccess()) {
                JsonElement jsonElement = response.body();
                // A successful response with an empty body is treated as a data error.
                if (jsonElement == null) {
                    this.fragment.showMessageErrorData();
                } else if (jsonElement.bS()) {
                    this.fragment.showMessageErrorProcessing();
                } else if (jsonElement.bP()) {
                    // An array body is parsed as the grade list. An empty or invalid list shows a
                    // data error instead of an adapter.
                    List list = (List) new Gson().a(jsonElement.bU(), new StudentPeriodGradesFragment$1$1(this).getType());
                    if (TransactionUtils.isValidList(list)) {
                        this.fragment.setAdapter(new StudentPeriodGradesAdapter(this.fragment.getActivity(), list));
                    } else {
                        this.fragment.showMessageErrorData();
                    }
                } else {
                    // Any other object body is read as a Result, and its value is shown as the
                    // message.
                    Result result = new Gson().a(jsonElement.bT(), Result.class);
                    if (result != null) {
                        this.fragment.showMessageResultValue(result.getResultValue());
                    } else {
                        this.fragment.showMessageErrorProcessing();
                    }
                }
            } else {
                // Non-success HTTP responses report only the status code.
                this.fragment.showMessageResponseCode(response.code());
            }
        }
    }

    /**
     * Unlike onResponse, this does not check that the fragment is still added.
     */
    public void onFailure(Throwable throwable) {
        this.fragment.showMessageThrowable(throwable);
    }
}
