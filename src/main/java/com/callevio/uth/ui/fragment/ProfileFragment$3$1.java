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
 * Handles the profile reload started after a successful update while the fragment was detached.
 */
class ProfileFragment$3$1
    implements Callback<JsonElement>
{

    final ProfileFragment$3 callback;

    ProfileFragment$3$1(ProfileFragment$3 callback)
    {
        this.callback = callback;
    }

    /**
     * Network failure: show a snackbar when the fragment is attached, otherwise fall back to a
     * toast on the application context.
     */
    @Override
    public void onFailure(Throwable throwable)
    {
        if (callback.fragment.isAdded())
        {
            SnackbarUtils.show(callback.fragment.mProfileFABProgressCircle, 2131099704, 0);
        } else
        {
            ToastUtils.show(Application.getContext(), 2131099704, 0);
        }
    }

    /**
     * Only a successful, non-null, non-JSON-null body that deserializes to a non-null profile
     * updates the session; every other path shows the same error message.
     */
    @Override
    public void onResponse(Response<JsonElement> response)
    {
        if (response.isSuccess())
        {
            JsonElement jsonelement = response.body();
            // Null and JSON-null bodies both count as a failed load.
            if (jsonelement != null && !jsonelement.bS())
            {
                ProfileInformation information = (ProfileInformation) new Gson()
                        .a(jsonelement.bT(), new ProfileFragment$3$1$1(this).getType());
                if (information != null)
                {
                    // Only the session is updated here, since no fragment view is guaranteed to
                    // exist.
                    Session.setProfileInformation(information);
                } else if (callback.fragment.isAdded())
                {
                    SnackbarUtils.show(callback.fragment.mProfileFABProgressCircle, 2131099704, 0);
                } else
                {
                    ToastUtils.show(Application.getContext(), 2131099704, 0);
                }
            } else if (callback.fragment.isAdded())
            {
                SnackbarUtils.show(callback.fragment.mProfileFABProgressCircle, 2131099704, 0);
            } else
            {
                ToastUtils.show(Application.getContext(), 2131099704, 0);
            }
        } else if (callback.fragment.isAdded())
        {
            SnackbarUtils.show(callback.fragment.mProfileFABProgressCircle, 2131099704, 0);
        } else
        {
            ToastUtils.show(Application.getContext(), 2131099704, 0);
        }
    }
}
