package com.callevio.uth.ui.util;

import android.support.annotation.StringRes;
import android.support.design.widget.Snackbar;
import android.view.View;

/**
 * Shows snackbars and keeps the last one, so a screen can dismiss it before it navigates.
 */
public class SnackbarUtils {

    /**
     * The last snackbar shown; null until the first show.
     */
    private static Snackbar mSnackbar;

    private SnackbarUtils() {
    }

    /**
     * The duration is a Snackbar length: 0 is Snackbar.LENGTH_LONG.
     */
    public static void show(View view, @StringRes int resId, int duration) {
        show(view, view.getResources().getString(resId), duration);
    }

    public static void show(View view, String text, int duration) {
        mSnackbar = Snackbar.make(view, text, duration);
        mSnackbar.show();
    }

    public static boolean isShowing() {
        return mSnackbar != null && mSnackbar.isShownOrQueued();
    }

    public static Snackbar getSnackbar() {
        return mSnackbar;
    }
}
