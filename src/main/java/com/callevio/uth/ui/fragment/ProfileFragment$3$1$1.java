package com.callevio.uth.ui.fragment;

import com.google.gson.reflect.TypeToken;
import com.callevio.uth.api.model.customer.ProfileInformation;

/**
 * Gson type token that carries the ProfileInformation type for deserializing the refreshed profile
 * body.
 */
class ProfileFragment$3$1$1 extends TypeToken<ProfileInformation> {
    final ProfileFragment$3$1 callback;
    ProfileFragment$3$1$1(ProfileFragment$3$1 callback)
    {
        super();
        this.callback = callback;
    }
}
