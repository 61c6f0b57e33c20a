package com.callevio.uth.ui.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

/**
 * Helpers named after the framework class they stand in for, so inside this file the framework
 * classes are written in full.
 */
public class CompatibilityUtils {

    private CompatibilityUtils() {
    }

    public static class Intent {

        private Intent() {
        }

        /**
         * Null when no installed activity handles the intent.
         */
        public static ComponentName resolveActivity(android.content.Intent intent, PackageManager packageManager) {
            return intent.resolveActivity(packageManager);
        }
    }

    public static class Spinner {

        private Spinner() {
        }

        /**
         * A plain light background for spinner popups before Lollipop, where the default one is
         * dark.
         */
        public static Drawable getPopupBackgroundDrawable(Context context) {
            return new ColorDrawable(Color.WHITE);
        }
    }
}
