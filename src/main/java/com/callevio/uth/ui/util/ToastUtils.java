package com.callevio.uth.ui.util;

import android.content.Context;
import android.support.annotation.StringRes;
import android.widget.Toast;

/**
 * Toasts for the cases where no view is left to hold a snackbar, for example after the fragment
 * was detached.
 */
public class ToastUtils {

    private ToastUtils() {
    }

    /**
     * The duration is a Toast length: 0 is Toast.LENGTH_SHORT and 1 is Toast.LENGTH_LONG.
     */
    public static void show(Context context, @StringRes int resId, int duration) {
        Toast.makeText(context, resId, duration).show();
    }

    public static void show(Context context, String text, int duration) {
        Toast.makeText(context, text, duration).show();
    }
}
