package com.callevio.uth.ui.fragment;

import com.daimajia.androidanimations.library.fading_entrances.FadeInAnimator;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.callevio.uth.api.model.clazz.Result;
import com.callevio.uth.ui.adapter.StudentEnrollmentClassesAdapter;
import com.callevio.uth.ui.util.AnimationUtils;
import com.callevio.uth.ui.util.TransactionUtils;

import java.util.List;

import retrofit2.Callback;
import retrofit2.Response;

/**
 * Receives the enrollment classes and fades the new adapter into the list.
 */
class StudentEnrollmentPeriodFragment$15 implements Callback<JsonElement> {
    final StudentEnrollmentPeriodFragment fragment;

    StudentEnrollmentPeriodFragment$15(StudentEnrollmentPeriodFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Response<JsonElement> response) {
        // Responses that arrive after the fragment is detached are ignored.
        if (fragment.isAdded()) {
            if (response.isSuccess()) {
                final JsonElement jsonElement = response.body();
                if (jsonElement != null) {
                    if (jsonElement.isJsonNull()) {
                        fragment.showMessageErrorProcessing();
                    } else {
                        if (jsonElement.isJsonArray()) {
                            List list = new Gson().fromJson(jsonElement.getAsJsonArray(), new StudentEnrollmentPeriodFragment$15$1(this).getType());
                            // An invalid list shows an error, and the controls are left as they
                            // were because the re-enabling listener never runs.
                            if (TransactionUtils.isValidList(list)) {
                                // Fade in the new adapter
                                FadeInAnimator fadeInAnimator = new FadeInAnimator();
                                fadeInAnimator.setDuration(AnimationUtils.DEFAULT_DURATION_FADE_ANIMATION);
                                fadeInAnimator.addAnimatorListener(new StudentEnrollmentPeriodFragment$15$2(this));
                                // The adapter is set before the fade starts, so the fade-in shows
                                // the new rows.
                                fragment.mEnrollmentRecyclerView.setAdapter(new StudentEnrollmentClassesAdapter(fragment.getActivity(), list, fragment));
                                fadeInAnimator.animate(fragment.mEnrollmentRecyclerView);
                            } else {
                                fragment.showMessageErrorData();
                            }
                        } else {
                            // A non-array body is read as a Result, and its value is shown as the
                            // message.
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
                fragment.showMessageResponseCode(response.code());
            }
        }
    }

    @Override
    public void onFailure(Throwable t) {
        fragment.showMessageThrowable(t);
    }
}
