package com.callevio.uth.ui.fragment;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.MaterialDialog$ListCallback;
import com.marvinlabs.intents.MediaIntents;
import com.soundcloud.android.crop.Crop;
import com.callevio.uth.api.util.ApiUtil$Customer;
import com.callevio.uth.conf.Session;

/**
 * Handles the three-item photo menu built from ProfileFragment$6$1.
 */
class ProfileFragment$6$2
    implements MaterialDialog$ListCallback
{

    final ProfileFragment$6 listener;

    ProfileFragment$6$2(ProfileFragment$6 listener)
    {
        this.listener = listener;
    }

    @Override
    public void onSelection(MaterialDialog materialdialog, View view, int i, CharSequence charsequence)
    {
        // The dialog is dismissed before any action, so each choice runs with it closed.
        materialdialog.dismiss();
        switch (i)
        {
        case 0:
            // Camera capture is written to the fragment's profile photo file; result request code
            // 0.
            listener.fragment.startActivityForResult(MediaIntents.a(listener.fragment.getFileProfilePhoto()), 0);
            break;
        case 1:
            Crop.a(listener.fragment.getActivity().getApplicationContext(), listener.fragment);
            break;
        // The local state is cleared first so the view updates at once; an empty photo string is
        // sent to clear it remotely.
        case 2:
            // Remove the photo locally, then clear it on the server
            listener.fragment.mProfilePhoto = null;
            Session.setProfilePhoto(null);
            listener.fragment.updateProfilePhoto(true);
            ApiUtil$Customer.getUpdateProfilePhotoService()
                    .getResult(Session.getAccountNumber(), Session.getPassword(), "")
                    .enqueue(new ProfileFragment$6$2$1(this));
            break;
        default:
            break;
        }
    }
}
