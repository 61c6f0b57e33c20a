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
 * Handles the photo fetch, with the same attached and detached split as the profile callback.
 */
class ProfileFragment$22 implements Callback<ProfilePhoto> {
    final ProfileFragment fragment;

    ProfileFragment$22(ProfileFragment profileFragment) {
        this.fragment = profileFragment;
    }

    public void onResponse(Response<ProfilePhoto> response) {
        if (this.fragment.isAdded()) {
            if (response.isSuccess()) {
                ProfilePhoto profilePhoto = response.body();
                if (profilePhoto != null) {
                    Bitmap photo = profilePhoto.getBitmap();
                    if (photo != null) {
                        // Bitmap.sameAs compares size, config and pixels, so an identical photo
                        // causes no redraw.
                        if (this.fragment.mProfilePhoto != null) {
                            if (!this.fragment.mProfilePhoto.sameAs(photo)) {
                                // Session is written only when mSession is set.
                                if (this.fragment.mSession) {
                                    Session.setProfilePhoto(photo);
                                }
                                this.fragment.mProfilePhoto = photo;
                                this.fragment.updateProfilePhoto(true);
                            }
                        } else {
                            if (this.fragment.mSession) {
                                Session.setProfilePhoto(photo);
                            }
                            this.fragment.mProfilePhoto = photo;
                            this.fragment.updateProfilePhoto(true);
                        }
                    } else {
                        SnackbarUtils.show(this.fragment.mProfileFABProgressCircle, R.string.message_update_photo_error, 0);
                    }
                } else {
                    SnackbarUtils.show(this.fragment.mProfileFABProgressCircle, R.string.message_update_photo_error, 0);
                }
            } else {
                SnackbarUtils.show(this.fragment.mProfileFABProgressCircle, R.string.message_update_photo_error, 0);
            }
            // Cleared after every attached response path, error paths included.
            this.fragment.mLoadingPhoto = false;
        } else if (this.fragment.mSession) {
            if (response.isSuccess()) {
                ProfilePhoto profilePhoto2 = response.body();
                if (profilePhoto2 != null) {
                    Bitmap photo2 = profilePhoto2.getBitmap();
                    if (photo2 != null) {
                        Session.setProfilePhoto(photo2);
                        return;
                    } else {
                        ToastUtils.show(Application.getContext(), R.string.message_update_photo_error, 1);
                        return;
                    }
                }
            }
            ToastUtils.show(Application.getContext(), R.string.message_update_photo_error, 1);
        }
    }

    public void onFailure(Throwable throwable) {
        if (this.fragment.isAdded()) {
            SnackbarUtils.show(this.fragment.mProfileFABProgressCircle, R.string.message_update_photo_error, 0);
            // Clears the loading flag on network failure too, but only while attached.
            this.fragment.mLoadingPhoto = false;
        } else if (this.fragment.mSession) {
            ToastUtils.show(Application.getContext(), R.string.message_update_photo_error, 1);
        }
    }
}
