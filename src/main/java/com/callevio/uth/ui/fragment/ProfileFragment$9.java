package com.callevio.uth.ui.fragment;

import android.view.MotionEvent;
import android.view.View;

import com.marvinlabs.intents.EmailIntents;
import com.callevio.uth.ui.util.SnackbarUtils;

/**
 * Opens an email composer to the profile's address on touch.
 */
class ProfileFragment$9
    implements View.OnTouchListener
{

    final ProfileFragment fragment;

    ProfileFragment$9(ProfileFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionevent)
    {
        // Reacts only to ACTION_DOWN and only once the profile is loaded; null or empty emails are
        // ignored.
        if (motionevent.getActionMasked() == 0 && fragment.mProfileInformation != null)
        {
            String email = fragment.mProfileInformation.getEmail();
            if (email != null && !email.isEmpty())
            {
                try
                {
                    fragment.startActivity(EmailIntents.a(email, "", ""));
                }
                catch (Exception e)
                {
                    SnackbarUtils.show(fragment.mProfileFABProgressCircle, 2131099707, 0);
                }
            }
        }
        return false;
    }
}
