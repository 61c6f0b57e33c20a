package com.callevio.uth.ui.fragment;

import android.support.v4.app.Fragment;
import android.view.View;

/**
 * Base of the app's fragments. Each instance keeps a flag that subclasses read with isInitialized()
 * and set with initialize() once their one-time setup in onStart or onResume is done; the base
 * class never sets it itself.
 */
public abstract class BaseFragment extends Fragment {

    private boolean mInitialized;

    protected boolean isInitialized() {
        return mInitialized;
    }

    protected void initialize() {
        mInitialized = true;
    }

    /**
     * Adds the status bar height to the view's top padding. Called from API 21 on, where
     * MainActivity lays the content out under the status bar. A null view is skipped.
     */
    protected void setStatusBarPadding(View view) {
        if (view != null) {
            int statusBarHeight = 0;
            int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                statusBarHeight = getResources().getDimensionPixelSize(resourceId);
            }
            view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + statusBarHeight,
                    view.getPaddingRight(), view.getPaddingBottom());
        }
    }
}
