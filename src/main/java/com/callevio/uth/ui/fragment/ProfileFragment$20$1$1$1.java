package com.callevio.uth.ui.fragment;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.callevio.uth.R;
import com.callevio.uth.api.model.customer.ProfileInformation;
import com.callevio.uth.conf.Application;
import com.callevio.uth.conf.Session;
import com.callevio.uth.ui.util.SnackbarUtils;
import com.callevio.uth.ui.util.ToastUtils;

import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles the profile reload that follows a photo upload; every failure path shows the same
 * profile error message.
 */
class ProfileFragment$20$1$1$1 implements Callback<JsonElement> {
    final ProfileFragment$20$1$1 outer;

    ProfileFragment$20$1$1$1(ProfileFragment$20$1$1 profileFragment$20$1$1) {
        this.outer = profileFragment$20$1$1;
    }

    public void onResponse(Response<JsonElement> response) {
        if (response.isSuccess()) {
            JsonElement responseObject = response.body();
            // A null body or one for which bS is true skips parsing and falls through to the error
            // message below.
            if (!(responseObject == null || responseObject.bS())) {
                ProfileInformation profileInformation = (ProfileInformation) new Gson().a(responseObject.bT(), new ProfileFragment$20$1$1$1$1(this).getType());
                // Only a parsed object is stored in Session; nothing on the fragment itself is
                // touched here.
                if (profileInformation != null) {
                    Session.setProfileInformation(profileInformation);
                    return;
                } else if (this.outer.outer.outer.fragment.isAdded()) {
                    SnackbarUtils.show(this.outer.outer.outer.fragment.mProfileFABProgressCircle, R.string.message_update_profile_error, 0);
                    return;
                } else {
                    ToastUtils.show(Application.getContext(), R.string.message_update_profile_error, 1);
                    return;
                }
            }
        }
        // Reached when the response is unsuccessful or the body is empty.
        if (this.outer.outer.outer.fragment.isAdded()) {
            SnackbarUtils.show(this.outer.outer.outer.fragment.mProfileFABProgressCircle, R.string.message_update_profile_error, 0);
        } else {
            ToastUtils.show(Application.getContext(), R.string.message_update_profile_error, 1);
        }
    }

    public void onFailure(Throwable throwable) {
        if (this.outer.outer.outer.fragment.isAdded()) {
            SnackbarUtils.show(this.outer.outer.outer.fragment.mProfileFABProgressCircle, R.string.message_update_profile_error, 0);
        } else {
            ToastUtils.show(Application.getContext(), R.string.message_update_profile_error, 1);
        }
    }
}
