package com.callevio.uth.ui.fragment;

/**
 * Reloads the fragment's profile information when run.
 */
class ProfileFragment$1 implements Runnable {

    final ProfileFragment fragment;

    ProfileFragment$1(ProfileFragment profileFragment) {
        fragment = profileFragment;
    }

    @Override
    public void run() {
        fragment.loadProfileInformation();
    }
}
