package com.callevio.uth.ui.fragment;

import android.view.View;

/**
 * Saves the shown profile as a contact on click.
 */
class ProfileFragment$11 implements View.OnClickListener {

    final ProfileFragment fragment;

    ProfileFragment$11(ProfileFragment profileFragment) {
        fragment = profileFragment;
    }

    @Override
    public void onClick(View view) {
        fragment.saveAsContact();
    }
}
