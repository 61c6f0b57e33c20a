package com.callevio.uth.ui.fragment;

import android.content.Intent;
import android.net.Uri;

/**
 * Opens the Instagram page for the given username after the pulse delay.
 */
class ProfileFragment$14$1 implements Runnable {

    final String usernameInstagram;
    final ProfileFragment$14 parent;

    ProfileFragment$14$1(ProfileFragment$14 listener, String s) {
        parent = listener;
        usernameInstagram = s;
    }

    @Override
    public void run() {
        // The username goes straight into the path with no encoding.
        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(String.format("https://www.instagram.com/%s/", usernameInstagram)));
        parent.fragment.startActivity(intent);
    }
}
