package com.callevio.uth.ui.fragment;

import android.view.MotionEvent;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog$Builder;
import com.callevio.uth.ui.adapter.ItemIconAdapter;

/**
 * Opens the photo options menu when the photo is touched.
 */
class ProfileFragment$6
    implements View.OnTouchListener
{

    final ProfileFragment fragment;

    ProfileFragment$6(ProfileFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionevent)
    {
        // Reacts only to the initial press (ACTION_DOWN) once the profile is loaded and no photo
        // load is running.
        if (motionevent.getActionMasked() == 0 && fragment.mProfileInformation != null && !fragment.mLoadingPhoto)
        {
            // The delete option is offered only when a photo is set
            if (fragment.mProfilePhoto != null)
            {
                new MaterialDialog$Builder(fragment.getActivity()).E(2131427333).x(2131427414)
                        .a(new ItemIconAdapter(fragment.getActivity(), new ProfileFragment$6$1(this)),
                        new ProfileFragment$6$2(this)).ah();
            } else
            {
                new MaterialDialog$Builder(fragment.getActivity()).E(2131427333).x(2131427414)
                        .a(new ItemIconAdapter(fragment.getActivity(), new ProfileFragment$6$3(this)),
                        new ProfileFragment$6$4(this)).ah();
            }
        }
        // Returning false lets the view still handle the touch normally.
        return false;
    }
}
