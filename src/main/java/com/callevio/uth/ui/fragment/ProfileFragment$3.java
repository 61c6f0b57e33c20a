package com.callevio.uth.ui.fragment;

import com.callevio.uth.api.model.clazz.Result;
import com.callevio.uth.api.util.ApiUtil$Customer;
import com.callevio.uth.conf.Application;
import com.callevio.uth.conf.Session;
import com.callevio.uth.ui.activity.MainActivity$Splash;
import com.callevio.uth.ui.util.SnackbarUtils;
import com.callevio.uth.ui.util.ToastUtils;

import retrofit2.Callback;
import retrofit2.Response;

/**
 * Callback for the profile update request; the outcome is reported through the fragment's views
 * when attached, otherwise through toasts.
 */
class ProfileFragment$3
    implements Callback<Result>
{

    final ProfileFragment fragment;

    ProfileFragment$3(ProfileFragment fragment)
    {
        this.fragment = fragment;
    }

    /**
     * With no attached fragment there is no view to anchor a snackbar, so a toast is used.
     */
    @Override
    public void onFailure(Throwable throwable)
    {
        if (fragment.isAdded())
        {
            SnackbarUtils.show(fragment.mProfileFABProgressCircle, 2131099709, 0);
        } else
        {
            ToastUtils.show(Application.getContext(), 2131099709, 1);
        }
    }

    @Override
    public void onResponse(Response<Result> response)
    {
        // An unsuccessful HTTP status and a null body are both reported as a failed transaction.
        if (response.isSuccess())
        {
            Result result = response.body();
            if (result != null)
            {
                switch (result.getResultValue())
                {
                case TRANSACTION_FAILED:
                    if (fragment.isAdded())
                    {
                        SnackbarUtils.show(fragment.mProfileFABProgressCircle, 2131099709, 0);
                        break;
                    }
                    ToastUtils.show(Application.getContext(), 2131099709, 1);
                    break;
                // When attached, the fragment reloads its own profile and updates its views.
                case TRANSACTION_SUCCESFULLY:
                    if (fragment.isAdded())
                    {
                        fragment.loadProfileInformation();
                        break;
                    }
                    // Fragment is gone: refresh the session's profile directly
                    ApiUtil$Customer.getProfileInformationService()
                            .getProfileInformation(Session.getAccountNumber())
                            .enqueue(new ProfileFragment$3$1(this));
                    break;
                // Authentication failure ends the session and returns to the splash screen whether
                // or not the fragment is attached.
                case AUTHENTICATION_FAILED:
                    Session.close();
                    MainActivity$Splash.show(0);
                    ToastUtils.show(Application.getContext(), 2131099695, 0);
                    break;
                // Any other result value gets a separate message from the failure cases.
                default:
                    if (fragment.isAdded())
                    {
                        SnackbarUtils.show(fragment.mProfileFABProgressCircle, 2131099702, 0);
                        break;
                    }
                    ToastUtils.show(Application.getContext(), 2131099702, 1);
                    break;
                }
            } else if (fragment.isAdded())
            {
                SnackbarUtils.show(fragment.mProfileFABProgressCircle, 2131099709, 0);
            } else
            {
                ToastUtils.show(Application.getContext(), 2131099709, 1);
            }
        } else if (fragment.isAdded())
        {
            SnackbarUtils.show(fragment.mProfileFABProgressCircle, 2131099709, 0);
        } else
        {
            ToastUtils.show(Application.getContext(), 2131099709, 1);
        }
    }
}
