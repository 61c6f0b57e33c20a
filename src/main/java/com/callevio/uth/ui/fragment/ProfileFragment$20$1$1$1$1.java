package com.callevio.uth.ui.fragment;

import com.google.gson.reflect.TypeToken;
import com.callevio.uth.api.model.customer.ProfileInformation;

/**
 * Anonymous subclass so Gson can read the generic type ProfileInformation at runtime through
 * getType.
 */
class ProfileFragment$20$1$1$1$1 extends TypeToken<ProfileInformation> {
    final ProfileFragment$20$1$1$1 outer;

    ProfileFragment$20$1$1$1$1(ProfileFragment$20$1$1$1 profileFragment$20$1$1$1) {
        this.outer = profileFragment$20$1$1$1;
    }
}
