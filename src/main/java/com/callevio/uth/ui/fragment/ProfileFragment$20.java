package com.callevio.uth.ui.fragment;

import android.graphics.Bitmap;

import com.callevio.uth.api.util.ApiUtil.Customer;
import com.callevio.uth.conf.Session;

/**
 * Applies a newly picked photo locally before uploading it.
 */
class ProfileFragment$20 implements Runnable {
    final ProfileFragment fragment;
    final Bitmap photoDecoded;
    final String photoEncoded;

    ProfileFragment$20(ProfileFragment profileFragment, Bitmap bitmap, String str) {
        this.fragment = profileFragment;
        this.photoDecoded = bitmap;
        this.photoEncoded = str;
    }

    public void run() {
        // The fragment, Session and view are updated before the upload finishes, so a failed
        // upload only shows an error; the local change is not reverted here.
        this.fragment.mProfilePhoto = this.photoDecoded;
        Session.setProfilePhoto(this.photoDecoded);
        this.fragment.updateProfilePhoto(true);
        // Sends the encoded form with the account number and password; the decoded bitmap is what
        // the UI shows.
        Customer.getUpdateProfilePhotoService().getResult(Session.getAccountNumber(), Session.getPassword(), this.photoEncoded).enqueue(new ProfileFragment$20$1(this));
    }
}
