package com.callevio.uth.ui.fragment;

import com.google.gson.reflect.TypeToken;
import com.callevio.uth.api.model.customer.ProfileInformation;

/**
 * Type token for the detached branch of onResponse.
 */
class ProfileFragment$21$2 extends TypeToken<ProfileInformation> {
    final ProfileFragment$21 outer;

    ProfileFragment$21$2(ProfileFragment$21 profileFragment$21) {
        this.outer = profileFragment$21;
    }
}
