/*
 * Shows a placeholder screen with an animated campus background, a title, a message and an icon.
 * onCreateView inflates the layout, binds the view fields and adjusts for the platform version.
 * Then onStart runs a one-time delayed pulse over the icon, title and message, guarded by the base
 * class's initialized flag.
 */
package com.callevio.uth.ui.fragment;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewManager;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.daimajia.androidanimations.library.attention.PulseAnimator;
import com.flaviofaria.kenburnsview.KenBurnsView;
import com.callevio.uth.R;
import com.callevio.uth.ui.util.AnimationUtils;

import java.util.Arrays;

public class ComingSoonFragment extends BaseFragment {
    /**
     * The fields are package-private so that the view binder in the same package can assign them.
     */
    @SuppressWarnings({"WeakerAccess", "NullableProblems"})
    KenBurnsView mCampusKenBurnsView;
    @SuppressWarnings({"NullableProblems", "WeakerAccess"})
    TextView mMessageView;
    @SuppressWarnings({"WeakerAccess", "NullableProblems"})
    TextView mTitleView;
    @SuppressWarnings({"WeakerAccess", "NullableProblems"})
    View mIconView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_coming_soon, container, false);
        // Binding has to come before the version check, because the removeView branch uses the
        // bound mCampusKenBurnsView; that branch also casts the root to ViewManager, so the root
        // must be a ViewGroup.
        ButterKnife.bind(this, view);

        // The animated campus background is only kept on Lollipop and newer
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setStatusBarPadding(view.findViewById(R.id.coming_soon_content));
        } else
            ((ViewManager) view).removeView(mCampusKenBurnsView);

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

        if (!isInitialized()) {
            // A Handler built here posts to the looper of the thread running onStart, and the
            // pulse starts after one default animation duration.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    PulseAnimator animator = new PulseAnimator();
                    animator.setDuration(AnimationUtils.DEFAULT_DURATION_ANIMATION);
                    // All three views are prepared on the one animator, and a single start call
                    // then runs it.
                    for (View view : Arrays.asList(mIconView, mTitleView, mMessageView)) {
                        animator.prepare(view);
                    }
                    animator.start();
                }
            }, AnimationUtils.DEFAULT_DURATION_ANIMATION);
            // The fragment is marked initialized at once, before the delayed runnable runs, so a
            // stop and restart during the delay does not post a second pulse.
            initialize();
        }
    }
}
