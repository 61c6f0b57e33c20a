package com.callevio.uth.ui.fragment;

import android.content.Intent;
import android.net.Uri;

/**
 * Opens the Facebook page for the given username after the pulse delay.
 */
class ProfileFragment$13$1 implements Runnable {

    final String usernameFacebook;
    final ProfileFragment$13 parent;

    ProfileFragment$13$1(ProfileFragment$13 listener, String s) {
        parent = listener;
        usernameFacebook = s;
    }

    @Override
    public void run() {
        // The username goes straight into the path with no encoding.
        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(String.format("https://www.facebook.com/%s", usernameFacebook)));
        parent.fragment.startActivity(intent);
    }
}
