package com.callevio.uth.ui.fragment;

import com.callevio.uth.R;
import com.callevio.uth.api.model.clazz.Result;
import com.callevio.uth.api.util.ApiUtil.Customer;
import com.callevio.uth.conf.Application;
import com.callevio.uth.conf.Session;
import com.callevio.uth.ui.util.SnackbarUtils;
import com.callevio.uth.ui.util.ToastUtils;

import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles the upload result; only TRANSACTION_SUCCESFULLY starts the follow-up photo fetch and
 * profile reload.
 */
class ProfileFragment$20$1 implements Callback<Result> {
    final ProfileFragment$20 outer;

    ProfileFragment$20$1(ProfileFragment$20 profileFragment$20) {
        this.outer = profileFragment$20;
    }

    public void onResponse(Response<Result> response) {
        if (response.isSuccess()) {
            Result result = response.body();
            if (result != null) {
                switch (result.getResultValue()) {
                    // On success the photo is fetched first; its callback then runs the profile
                    // reload, so the two requests run one after the other, never in parallel.
                    case TRANSACTION_SUCCESFULLY:
                        Runnable profileInformationServiceRunnable = new ProfileFragment$20$1$1(this);
                        // false is passed as the second argument of getProfilePhoto.
                        Customer.getProfilePhotoService().getProfilePhoto(Session.getAccountNumber(), false).enqueue(new ProfileFragment$20$1$2(this, profileInformationServiceRunnable));
                        return;
                    // An explicit failure result uses the ordinary photo error message.
                    case TRANSACTION_FAILED:
                        if (this.outer.fragment.isAdded()) {
                            SnackbarUtils.show(this.outer.fragment.mProfileFABProgressCircle, R.string.message_update_photo_error, 0);
                            return;
                        } else {
                            ToastUtils.show(Application.getContext(), R.string.message_update_photo_error, 1);
                            return;
                        }
                    // Any other result value shows the message_update_photo_both_error text
                    // instead.
                    default:
                        if (this.outer.fragment.isAdded()) {
                            SnackbarUtils.show(this.outer.fragment.mProfileFABProgressCircle, R.string.message_update_photo_both_error, 0);
                            return;
                        } else {
                            ToastUtils.show(Application.getContext(), R.string.message_update_photo_both_error, 1);
                            return;
                        }
                }
            } else if (this.outer.fragment.isAdded()) {
                SnackbarUtils.show(this.outer.fragment.mProfileFABProgressCircle, R.string.message_update_photo_error, 0);
                return;
            } else {
                ToastUtils.show(Application.getContext(), R.string.message_update_photo_error, 1);
                return;
            }
        }
        // Reached only when the response is unsuccessful.
        if (this.outer.fragment.isAdded()) {
            SnackbarUtils.show(this.outer.fragment.mProfileFABProgressCircle, R.string.message_update_photo_error, 0);
        } else {
            ToastUtils.show(Application.getContext(), R.string.message_update_photo_error, 1);
        }
    }

    public void onFailure(Throwable throwable) {
        if (this.outer.fragment.isAdded()) {
            SnackbarUtils.show(this.outer.fragment.mProfileFABProgressCircle, R.string.message_update_photo_error, 0);
        } else {
            ToastUtils.show(Application.getContext(), R.string.message_update_photo_error, 1);
        }
    }
}
