package com.callevio.uth.ui.fragment;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.MaterialDialog$ListCallback;
import com.marvinlabs.intents.MediaIntents;
import com.soundcloud.android.crop.Crop;

/**
 * Handles the two-item menu from ProfileFragment$6$3; unknown indexes are ignored.
 */
class ProfileFragment$6$4
    implements MaterialDialog$ListCallback
{

    final ProfileFragment$6 listener;

    ProfileFragment$6$4(ProfileFragment$6 listener)
    {
        this.listener = listener;
    }

    @Override
    public void onSelection(MaterialDialog materialdialog, View view, int i, CharSequence charsequence)
    {
        materialdialog.dismiss();
        switch (i)
        {
        case 0:
            // Request code 0 matches the camera branch of the three-item menu.
            listener.fragment.startActivityForResult(MediaIntents.a(listener.fragment.getFileProfilePhoto()), 0);
            break;
        case 1:
            Crop.a(listener.fragment.getActivity().getApplicationContext(), listener.fragment);
            break;
        default:
            break;
        }
    }
}
