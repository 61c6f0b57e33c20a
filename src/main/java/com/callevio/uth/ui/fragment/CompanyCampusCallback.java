/*
 * Handles the campus step of the enrollment loading chain. A JSON array body becomes a campus
 * list, which is stored on the fragment. The callback then requests the active periods for the
 * first program, reusing the parent's account number and password, and hands itself and the campus
 * list to the next callback. Any other body or status ends the chain with a message on the
 * fragment instead.
 */
package com.callevio.uth.ui.fragment;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.callevio.uth.api.model.clazz.Result;
import com.callevio.uth.api.model.clazz.enrollment.Campus;
import com.callevio.uth.api.model.clazz.enrollment.Program;
import com.callevio.uth.api.util.ApiUtil;
import com.callevio.uth.ui.util.TransactionUtils;

import java.util.List;

import retrofit2.Callback;
import retrofit2.Response;

/**
 * Second step of the chain: receives the campuses, then asks for the active periods.
 */
class CompanyCampusCallback implements Callback<JsonElement> {
    final ActiveProgramsCallback parent;
    /**
     * Programs from the previous step. Only the first element is used here, so the list must not
     * be empty or get(0) throws.
     */
    final List<Program> programList;

    CompanyCampusCallback(ActiveProgramsCallback parent, List<Program> list) {
        this.parent = parent;
        this.programList = list;
    }

    @Override
    public void onResponse(Response<JsonElement> response) {
        // Responses that arrive after the fragment is detached are ignored.
        if (parent.fragment.isAdded()) {
            if (response.isSuccess()) {
                final JsonElement jsonElement = response.body();
                if (jsonElement != null) {
                    // A literal JSON null body counts as a processing error, while a missing body
                    // counts as a data error.
                    if (jsonElement.isJsonNull()) {
                        parent.fragment.showMessageErrorProcessing();
                    } else {
                        if (jsonElement.isJsonArray()) {
                            // Gson reads the array using the element type held by CampusListType.
                            List<Campus> list = new Gson().fromJson(jsonElement.getAsJsonArray(), new CampusListType().getType());
                            if (TransactionUtils.isValidList(list)) {
                                // Stored on the fragment before the next request starts, and the
                                // same list also travels on with ActivePeriodsCallback.
                                parent.fragment.mCampusList = list;
                                // Fetch the active periods for the first program
                                Program program = programList.get(0);
                                ApiUtil.Class.Enrollment.getActivePeriodsService().getActivePeriods(parent.accountNumber,
                                        parent.password,
                                        program.getLevel(),
                                        program.getProgram()).enqueue(new ActivePeriodsCallback(this, list));
                            } else {
                                parent.fragment.showMessageErrorData();
                            }
                        } else {
                            // A non-array body is read as a Result, and its value is shown as the
                            // message.
                            Result result = new Gson().fromJson(jsonElement.getAsJsonObject(), Result.class);
                            if (result != null) {
                                parent.fragment.showMessageResultValue(result.getResultValue());
                            } else {
                                parent.fragment.showMessageErrorProcessing();
                            }
                        }
                    }
                } else {
                    parent.fragment.showMessageErrorData();
                }
            } else {
                // An unsuccessful HTTP status is reported by its numeric code.
                parent.fragment.showMessageResponseCode(response.code());
            }
        }
    }

    @Override
    public void onFailure(Throwable t) {
        // A network or conversion failure goes straight to the fragment's throwable message.
        parent.fragment.showMessageThrowable(t);
    }
}
