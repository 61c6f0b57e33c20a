package com.callevio.uth.ui.fragment;

import android.view.View;

/**
 * Saves the shown profile as a contact on click.
 */
class ProfileFragment$7
    implements View.OnClickListener
{

    final ProfileFragment fragment;

    ProfileFragment$7(ProfileFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view)
    {
        fragment.saveAsContact();
    }
}
