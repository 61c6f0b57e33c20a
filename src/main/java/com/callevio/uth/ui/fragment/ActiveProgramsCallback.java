/*
 * Handles the reply of the active programs request, the first step of the enrollment load. A
 * usable program list is stored in the fragment, and the company campus request is queued with the
 * same account number and password. Otherwise the fragment shows a message for the body, the
 * result code or the HTTP status.
 */
package com.callevio.uth.ui.fragment;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.callevio.uth.api.model.clazz.Result;
import com.callevio.uth.api.model.clazz.enrollment.Program;
import com.callevio.uth.api.util.ApiUtil;
import com.callevio.uth.ui.util.TransactionUtils;

import java.util.List;

import retrofit2.Callback;
import retrofit2.Response;

class ActiveProgramsCallback implements Callback<JsonElement> {
    final StudentEnrollmentPeriodFragment fragment;
    /**
     * The credentials are kept only to be sent again with the campus request.
     */
    final String accountNumber;
    final String password;

    ActiveProgramsCallback(StudentEnrollmentPeriodFragment fragment, String accountNumber, String password) {
        this.fragment = fragment;
        this.accountNumber = accountNumber;
        this.password = password;
    }

    @Override
    public void onResponse(Response<JsonElement> response) {
        // Nothing is shown or queued when the reply comes after the fragment was removed.
        if (fragment.isAdded()) {
            if (response.isSuccess()) {
                final JsonElement jsonElement = response.body();
                if (jsonElement != null) {
                    if (jsonElement.isJsonNull()) {
                        fragment.showMessageErrorProcessing();
                    } else {
                        if (jsonElement.isJsonArray()) {
                            // The Type from ProgramListType tells Gson the element type of the
                            // list.
                            List<Program> list = new Gson().fromJson(jsonElement.getAsJsonArray(), new ProgramListType().getType());
                            if (TransactionUtils.isValidList(list)) {
                                // The program list is stored in the fragment and also handed to
                                // the campus callback, whose reference the later steps read.
                                fragment.mProgramList = list;
                                // Fetch the company campuses
                                ApiUtil.Class.Enrollment.getCompanyCampusService().getCompanyCampus(accountNumber,
                                        password).enqueue(new CompanyCampusCallback(this, list));
                            } else {
                                fragment.showMessageErrorData();
                            }
                        } else {
                            Result result = new Gson().fromJson(jsonElement.getAsJsonObject(), Result.class);
                            if (result != null) {
                                fragment.showMessageResultValue(result.getResultValue());
                            } else {
                                fragment.showMessageErrorProcessing();
                            }
                        }
                    }
                } else {
                    fragment.showMessageErrorData();
                }
            } else {
                // A non-success HTTP status is reported by its code, and the body is not read.
                fragment.showMessageResponseCode(response.code());
            }
        }
    }

    @Override
    public void onFailure(Throwable t) {
        // A failed call, such as one with no connection, is passed to the fragment to show.
        fragment.showMessageThrowable(t);
    }
}
