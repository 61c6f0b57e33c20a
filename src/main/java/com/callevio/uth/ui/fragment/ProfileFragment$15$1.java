package com.callevio.uth.ui.fragment;

import android.content.Intent;
import android.net.Uri;

/**
 * Opens the Twitter page for the given username after the pulse delay.
 */
class ProfileFragment$15$1 implements Runnable {

    final String usernameTwitter;
    final ProfileFragment$15 parent;

    ProfileFragment$15$1(ProfileFragment$15 listener, String s) {
        parent = listener;
        usernameTwitter = s;
    }

    @Override
    public void run() {
        // The username goes straight into the path with no encoding.
        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(String.format("https://www.twitter.com/%s", usernameTwitter)));
        parent.fragment.startActivity(intent);
    }
}
