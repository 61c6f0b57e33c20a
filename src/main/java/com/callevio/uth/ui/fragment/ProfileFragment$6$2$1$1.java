package com.callevio.uth.ui.fragment;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.callevio.uth.api.model.customer.ProfileInformation;
import com.callevio.uth.conf.Application;
import com.callevio.uth.conf.Session;
import com.callevio.uth.ui.util.SnackbarUtils;
import com.callevio.uth.ui.util.ToastUtils;

import retrofit2.Callback;
import retrofit2.Response;

/**
 * Reloads the profile after the server confirms photo removal and stores it in the session.
 */
class ProfileFragment$6$2$1$1
    implements Callback<JsonElement>
{

    final ProfileFragment$6$2$1 resultCallback;

    ProfileFragment$6$2$1$1(ProfileFragment$6$2$1 resultCallback)
    {
        this.resultCallback = resultCallback;
    }

    /**
     * Network failure on the reload shows the reload error through a snackbar if attached,
     * otherwise through a long toast.
     */
    @Override
    public void onFailure(Throwable throwable)
    {
        if (resultCallback.selectionCallback.listener.fragment.isAdded())
        {
            SnackbarUtils.show(resultCallback.selectionCallback.listener.fragment.mProfileFABProgressCircle, 2131099704, 0);
        } else
        {
            ToastUtils.show(Application.getContext(), 2131099704, 1);
        }
    }

    /**
     * Only a non-null, non-JSON-null body that deserializes to a non-null profile updates the
     * session; all else shows the error.
     */
    @Override
    public void onResponse(Response<JsonElement> response)
    {
        if (response.isSuccess())
        {
            JsonElement jsonelement = response.body();
            if (jsonelement != null && !jsonelement.bS())
            {
                ProfileInformation information = (ProfileInformation) new Gson()
                        .a(jsonelement.bT(), new ProfileFragment$6$2$1$1$1(this).getType());
                if (information != null)
                {
                    Session.setProfileInformation(information);
                } else if (resultCallback.selectionCallback.listener.fragment.isAdded())
                {
                    SnackbarUtils.show(resultCallback.selectionCallback.listener.fragment.mProfileFABProgressCircle, 2131099704, 0);
                } else
                {
                    ToastUtils.show(Application.getContext(), 2131099704, 1);
                }
            } else if (resultCallback.selectionCallback.listener.fragment.isAdded())
            {
                SnackbarUtils.show(resultCallback.selectionCallback.listener.fragment.mProfileFABProgressCircle, 2131099704, 0);
            } else
            {
                ToastUtils.show(Application.getContext(), 2131099704, 1);
            }
        } else if (resultCallback.selectionCallback.listener.fragment.isAdded())
        {
            SnackbarUtils.show(resultCallback.selectionCallback.listener.fragment.mProfileFABProgressCircle, 2131099704, 0);
        } else
        {
            ToastUtils.show(Application.getContext(), 2131099704, 1);
        }
    }
}
