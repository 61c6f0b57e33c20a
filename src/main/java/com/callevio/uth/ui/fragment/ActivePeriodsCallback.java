/*
 * Handles the reply of the active periods request, the step that follows the campus list in the
 * enrollment load. It reaches the fragment through the campus callback and, from there, through
 * the programs callback. A JSON array becomes the period list, and any other object is read as a
 * Result whose code is shown. When the list is usable, the three spinners fade out and the
 * listener carries the list on.
 */
package com.callevio.uth.ui.fragment;

import android.widget.Spinner;

import com.daimajia.androidanimations.library.fading_exits.FadeOutAnimator;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.callevio.uth.api.model.clazz.Result;
import com.callevio.uth.api.model.clazz.enrollment.Campus;
import com.callevio.uth.api.model.clazz.enrollment.Period;
import com.callevio.uth.ui.util.TransactionUtils;

import java.util.Arrays;
import java.util.List;

import retrofit2.Callback;
import retrofit2.Response;

/**
 * Holds the calling campus callback and the campus list it received, so the fade-out listener,
 * which is given this object, can reach both.
 */
class ActivePeriodsCallback implements Callback<JsonElement> {
    final CompanyCampusCallback parent;
    final List<Campus> campusList;

    ActivePeriodsCallback(CompanyCampusCallback parent, List<Campus> list) {
        this.parent = parent;
        this.campusList = list;
    }

    @Override
    public void onResponse(Response<JsonElement> response) {
        // A reply that arrives once the fragment is no longer added is dropped without any
        // message.
        if (parent.parent.fragment.isAdded()) {
            if (response.isSuccess()) {
                final JsonElement jsonElement = response.body();
                // An empty body shows the data error; a JSON null shows the processing error.
                if (jsonElement != null) {
                    if (jsonElement.isJsonNull()) {
                        parent.parent.fragment.showMessageErrorProcessing();
                    } else {
                        if (jsonElement.isJsonArray()) {
                            List<Period> list = new Gson().fromJson(jsonElement.getAsJsonArray(), new PeriodListType().getType());
                            if (TransactionUtils.isValidList(list)) {
                                parent.parent.fragment.mPeriodList = list;
                                FadeOutAnimator fadeOutAnimator = new FadeOutAnimator();
                                fadeOutAnimator.setDuration(150L);
                                fadeOutAnimator.addAnimatorListener(new EnrollmentSpinnersFadeOutListener(this, list));
                                // The program spinner comes from a static field of the fragment
                                // and the other two from the instance; one 150 ms animator fades
                                // all three.
                                for (Spinner spinner : Arrays.asList(StudentEnrollmentPeriodFragment.mEnrollmentToolbarProgramSpinner, parent.parent.fragment.mEnrollmentCampusSpinner, parent.parent.fragment.mEnrollmentPeriodSpinner)) {
                                    fadeOutAnimator.prepare(spinner);
                                }
                                fadeOutAnimator.start();
                            } else {
                                parent.parent.fragment.showMessageErrorData();
                            }
                        } else {
                            // An object here is an error reply; its code may map to no
                            // ResultValue, and that null is passed on as it is.
                            Result result = new Gson().fromJson(jsonElement.getAsJsonObject(), Result.class);
                            if (result != null) {
                                parent.parent.fragment.showMessageResultValue(result.getResultValue());
                            } else {
                                parent.parent.fragment.showMessageErrorProcessing();
                            }
                        }
                    }
                } else {
                    parent.parent.fragment.showMessageErrorData();
                }
            } else {
                parent.parent.fragment.showMessageResponseCode(response.code());
            }
        }
    }

    @Override
    public void onFailure(Throwable t) {
        parent.parent.fragment.showMessageThrowable(t);
    }
}
