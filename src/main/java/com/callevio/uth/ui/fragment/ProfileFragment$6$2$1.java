package com.callevio.uth.ui.fragment;

import com.callevio.uth.api.model.clazz.Result;
import com.callevio.uth.api.util.ApiUtil$Customer;
import com.callevio.uth.conf.Application;
import com.callevio.uth.conf.Session;
import com.callevio.uth.ui.util.SnackbarUtils;
import com.callevio.uth.ui.util.ToastUtils;

import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles the server's answer to clearing the profile photo; the local photo is already cleared
 * before this runs.
 */
class ProfileFragment$6$2$1
    implements Callback<Result>
{

    final ProfileFragment$6$2 selectionCallback;

    ProfileFragment$6$2$1(ProfileFragment$6$2 selectionCallback)
    {
        this.selectionCallback = selectionCallback;
    }

    /**
     * Failure only reports an error; the locally removed photo is not restored.
     */
    @Override
    public void onFailure(Throwable throwable)
    {
        if (selectionCallback.listener.fragment.isAdded())
        {
            SnackbarUtils.show(selectionCallback.listener.fragment.mProfileFABProgressCircle, 2131099701, 0);
        } else
        {
            ToastUtils.show(Application.getContext(), 2131099701, 1);
        }
    }

    /**
     * An unsuccessful HTTP status or a null body is reported like a failed transaction.
     */
    @Override
    public void onResponse(Response<Result> response)
    {
        if (response.isSuccess())
        {
            Result result = response.body();
            if (result != null)
            {
                switch (result.getResultValue())
                {
                case TRANSACTION_FAILED:
                    if (selectionCallback.listener.fragment.isAdded())
                    {
                        SnackbarUtils.show(selectionCallback.listener.fragment.mProfileFABProgressCircle, 2131099701, 0);
                        break;
                    }
                    ToastUtils.show(Application.getContext(), 2131099701, 1);
                    break;
                // On success the profile is fetched again so the session matches the server.
                case TRANSACTION_SUCCESFULLY:
                    ApiUtil$Customer.getProfileInformationService()
                            .getProfileInformation(Session.getAccountNumber())
                            .enqueue(new ProfileFragment$6$2$1$1(this));
                    break;
                // Other result values, authentication failure included, only show a message here.
                default:
                    if (selectionCallback.listener.fragment.isAdded())
                    {
                        SnackbarUtils.show(selectionCallback.listener.fragment.mProfileFABProgressCircle, 2131099702, 0);
                        break;
                    }
                    ToastUtils.show(Application.getContext(), 2131099702, 1);
                    break;
                }
            } else if (selectionCallback.listener.fragment.isAdded())
            {
                SnackbarUtils.show(selectionCallback.listener.fragment.mProfileFABProgressCircle, 2131099701, 0);
            } else
            {
                ToastUtils.show(Application.getContext(), 2131099701, 1);
            }
        } else if (selectionCallback.listener.fragment.isAdded())
        {
            SnackbarUtils.show(selectionCallback.listener.fragment.mProfileFABProgressCircle, 2131099701, 0);
        } else
        {
            ToastUtils.show(Application.getContext(), 2131099701, 1);
        }
    }
}
