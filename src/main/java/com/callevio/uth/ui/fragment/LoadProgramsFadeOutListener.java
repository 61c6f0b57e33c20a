package com.callevio.uth.ui.fragment;

import com.google.gson.JsonElement;
import com.nineoldandroids.animation.Animator;
import com.callevio.uth.api.util.ApiUtil;
import com.callevio.uth.ui.util.TransactionUtils;

import retrofit2.Callback;

/**
 * Starts the program request once an animation ends, using the callback it was given.
 */
class LoadProgramsFadeOutListener implements Animator.AnimatorListener {
    final StudentEnrollmentPeriodFragment fragment;
    final String accountNumber;
    final String password;
    final Callback<JsonElement> callback;

    LoadProgramsFadeOutListener(StudentEnrollmentPeriodFragment fragment, String accountNumber, String password, Callback<JsonElement> callback) {
        this.fragment = fragment;
        this.accountNumber = accountNumber;
        this.password = password;
        this.callback = callback;
    }

    @Override
    public void onAnimationStart(Animator animator) {
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // Clears a list that still shows items, so stale classes are not visible while the reload
        // runs.
        if (fragment.mEnrollmentRecyclerView.getAdapter().getItemCount() > 0) {
            fragment.mEnrollmentRecyclerView.setAdapter(TransactionUtils.getEmptyAdapter());
        }
        // Request the active programs
        ApiUtil.Class.Enrollment.getActiveProgramsService().getActivePrograms(accountNumber, password).enqueue(callback);
    }

    @Override
    public void onAnimationCancel(Animator animator) {

    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }
}
