package com.callevio.uth.ui.fragment;

import com.callevio.uth.api.util.ApiUtil.Customer;
import com.callevio.uth.conf.Session;

/**
 * Deferred profile reload, run by the photo callback whether or not the photo fetch succeeds.
 */
class ProfileFragment$20$1$1 implements Runnable {
    final ProfileFragment$20$1 outer;

    ProfileFragment$20$1$1(ProfileFragment$20$1 profileFragment$20$1) {
        this.outer = profileFragment$20$1;
    }

    public void run() {
        // The account number is read when run executes, not when this runnable is built.
        Customer.getProfileInformationService().getProfileInformation(Session.getAccountNumber()).enqueue(new ProfileFragment$20$1$1$1(this));
    }
}
