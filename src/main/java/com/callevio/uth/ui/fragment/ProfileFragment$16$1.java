package com.callevio.uth.ui.fragment;

import android.content.Intent;
import android.net.Uri;

/**
 * Opens the LinkedIn profile for the given username after the pulse delay.
 */
class ProfileFragment$16$1 implements Runnable {

    final String usernameLinkedIn;
    final ProfileFragment$16 parent;

    ProfileFragment$16$1(ProfileFragment$16 listener, String s) {
        parent = listener;
        usernameLinkedIn = s;
    }

    @Override
    public void run() {
        // The username goes straight into the path with no encoding.
        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(String.format("https://www.linkedin.com/in/%s", usernameLinkedIn)));
        parent.fragment.startActivity(intent);
    }
}
