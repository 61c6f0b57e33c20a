package com.callevio.uth.ui.fragment;

import com.google.gson.reflect.TypeToken;
import com.callevio.uth.api.model.customer.ProfileInformation;

/**
 * Gson type token for the ProfileInformation reloaded after the photo is cleared.
 */
class ProfileFragment$6$2$1$1$1 extends TypeToken<ProfileInformation> {
    final ProfileFragment$6$2$1$1 callback;

    ProfileFragment$6$2$1$1$1(ProfileFragment$6$2$1$1 callback)
    {
        super();
        this.callback = callback;
    }
}
