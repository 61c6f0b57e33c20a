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
 * Handles the profile fetch. While the fragment is added it updates the UI and clears the loading
 * state; when detached it only updates Session, and only if mSession is set.
 */
class ProfileFragment$21 implements Callback<JsonElement> {
    final ProfileFragment fragment;

    ProfileFragment$21(ProfileFragment profileFragment) {
        this.fragment = profileFragment;
    }

    public void onResponse(Response<JsonElement> response) {
        if (this.fragment.isAdded()) {
            if (response.isSuccess()) {
                JsonElement responseObject = response.body();
                if (!(responseObject == null || responseObject.bS())) {
                    ProfileInformation profileInformation = (ProfileInformation) new Gson().a(responseObject.bT(), new ProfileFragment$21$1(this).getType());
                    if (profileInformation != null) {
                        // When the fetched profile equals the current one, the UI is not redrawn
                        // and the photo is not reloaded.
                        if (this.fragment.mProfileInformation != null) {
                            if (!this.fragment.mProfileInformation.equals(profileInformation)) {
                                // Session is written only when mSession is set; the fragment copy
                                // is updated either way.
                                if (this.fragment.mSession) {
                                    Session.setProfileInformation(profileInformation);
                                }
                                this.fragment.mProfileInformation = profileInformation;
                                // A changed profile also triggers a photo reload, so the photo
                                // follows the profile.
                                this.fragment.loadProfilePhoto();
                                this.fragment.updateProfileInformation(true);
                            }
                        } else {
                            if (this.fragment.mSession) {
                                Session.setProfileInformation(profileInformation);
                            }
                            this.fragment.mProfileInformation = profileInformation;
                            this.fragment.loadProfilePhoto();
                            this.fragment.updateProfileInformation(true);
                        }
                    } else {
                        SnackbarUtils.show(this.fragment.mProfileFABProgressCircle, R.string.message_update_profile_error, 0);
                    }
                    // The loading flag is cleared and the progress circle hidden on both the
                    // parsed and the unparsed-object paths.
                    this.fragment.mLoadingInformation = false;
                    this.fragment.mProfileFABProgressCircle.hide();
                    return;
                }
            }
            // Covers an unsuccessful response and an empty body; the loading flag still has to be
            // cleared or loading would appear stuck.
            SnackbarUtils.show(this.fragment.mProfileFABProgressCircle, R.string.message_update_profile_error, 0);
            this.fragment.mLoadingInformation = false;
            this.fragment.mProfileFABProgressCircle.hide();
        } else if (this.fragment.mSession) {
            if (response.isSuccess()) {
                JsonElement responseObject2 = response.body();
                if (!(responseObject2 == null || responseObject2.bS())) {
                    ProfileInformation profileInformation2 = (ProfileInformation) new Gson().a(responseObject2.bT(), new ProfileFragment$21$2(this).getType());
                    if (profileInformation2 != null) {
                        Session.setProfileInformation(profileInformation2);
                        return;
                    } else {
                        ToastUtils.show(Application.getContext(), R.string.message_update_profile_error, 1);
                        return;
                    }
                }
            }
            ToastUtils.show(Application.getContext(), R.string.message_update_profile_error, 1);
        }
    }

    /**
     * Clears the loading state only while added; when detached with mSession false the failure is
     * ignored.
     */
    public void onFailure(Throwable throwable) {
        if (this.fragment.isAdded()) {
            SnackbarUtils.show(this.fragment.mProfileFABProgressCircle, R.string.message_update_profile_error, 0);
            this.fragment.mLoadingInformation = false;
            this.fragment.mProfileFABProgressCircle.hide();
        } else if (this.fragment.mSession) {
            ToastUtils.show(Application.getContext(), R.string.message_update_profile_error, 1);
        }
    }
}
