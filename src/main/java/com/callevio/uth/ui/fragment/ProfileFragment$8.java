package com.callevio.uth.ui.fragment;

import android.os.Handler;
import android.view.View;

import com.daimajia.androidanimations.library.attention.WobbleAnimator;
import com.callevio.uth.ui.activity.MainActivity$Navigation;
import com.callevio.uth.ui.util.SnackbarUtils;

/**
 * FAB click: wobble while the first load runs, reload if no profile, otherwise open the edit view.
 */
class ProfileFragment$8
    implements View.OnClickListener
{

    final ProfileFragment fragment;

    ProfileFragment$8(ProfileFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view)
    {
        // Loading with no profile yet: the wobble signals the click was ignored.
        if (fragment.mLoadingInformation && fragment.mProfileInformation == null)
        {
            (new WobbleAnimator()).r(fragment.mProfileFABProgressCircle);
            return;
        }
        if (fragment.mProfileInformation != null)
        {
            if (SnackbarUtils.isShowing())
            {
                // Shake the FAB once the snackbar is out of the way
                SnackbarUtils.getSnackbar().dismiss();
                (new Handler()).postDelayed(new ProfileFragment$8$1(this), 250L);
                return;
            }
            // The edit view opens only while the toolbar is enabled; otherwise the click does
            // nothing.
            if (MainActivity$Navigation.getToolbar().isEnabled())
            {
                ProfileFragment$Reveal.showEdit(true);
                return;
            }
        } else
        {
            fragment.loadProfileInformation();
            return;
        }
    }
}
