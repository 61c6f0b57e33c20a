package com.callevio.uth.ui.fragment;

import android.graphics.Bitmap;

import com.callevio.uth.R;
import com.callevio.uth.api.model.customer.ProfilePhoto;
import com.callevio.uth.conf.Application;
import com.callevio.uth.conf.Session;
import com.callevio.uth.ui.util.SnackbarUtils;
import com.callevio.uth.ui.util.ToastUtils;

import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles the photo fetch after a successful upload; whatever happens, the profile reload runs
 * afterwards.
 */
class ProfileFragment$20$1$2 implements Callback<ProfilePhoto> {
    final ProfileFragment$20$1 outer;
    final Runnable profileInformationServiceRunnable;

    ProfileFragment$20$1$2(ProfileFragment$20$1 profileFragment$20$1, Runnable runnable) {
        this.outer = profileFragment$20$1;
        this.profileInformationServiceRunnable = runnable;
    }

    public void onResponse(Response<ProfilePhoto> response) {
        if (response.isSuccess()) {
            ProfilePhoto profilePhoto = response.body();
            // A null body and a body whose bitmap is null both count as failure and show the photo
            // error.
            if (profilePhoto != null) {
                Bitmap photo = profilePhoto.getBitmap();
                if (photo != null) {
                    // Only the Session copy is refreshed here; the fragment already shows the
                    // uploaded bitmap.
                    Session.setProfilePhoto(photo);
                } else if (this.outer.outer.fragment.isAdded()) {
                    SnackbarUtils.show(this.outer.outer.fragment.mProfileFABProgressCircle, R.string.message_update_photo_error, 0);
                } else {
                    ToastUtils.show(Application.getContext(), R.string.message_update_photo_error, 1);
                }
            } else if (this.outer.outer.fragment.isAdded()) {
                SnackbarUtils.show(this.outer.outer.fragment.mProfileFABProgressCircle, R.string.message_update_photo_error, 0);
            } else {
                ToastUtils.show(Application.getContext(), R.string.message_update_photo_error, 1);
            }
        } else if (this.outer.outer.fragment.isAdded()) {
            SnackbarUtils.show(this.outer.outer.fragment.mProfileFABProgressCircle, R.string.message_update_photo_error, 0);
        } else {
            ToastUtils.show(Application.getContext(), R.string.message_update_photo_error, 1);
        }
        // Runs after every branch of onResponse, so the profile is reloaded even when the photo
        // could not be read.
        this.profileInformationServiceRunnable.run();
    }

    public void onFailure(Throwable throwable) {
        if (this.outer.outer.fragment.isAdded()) {
            SnackbarUtils.show(this.outer.outer.fragment.mProfileFABProgressCircle, R.string.message_update_photo_error, 0);
        } else {
            ToastUtils.show(Application.getContext(), R.string.message_update_photo_error, 1);
        }
        // The reload also runs on network failure, so a failed photo fetch never stops the profile
        // refresh.
        this.profileInformationServiceRunnable.run();
    }
}
