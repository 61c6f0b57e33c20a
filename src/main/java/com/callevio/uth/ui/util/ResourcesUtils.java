/*
 * Colour and drawable look-ups passed straight on to ContextCompat, which picks the framework call
 * suited to the running API level.
 */
package com.callevio.uth.ui.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;

/**
 * Resource look-ups that give the same result on every API level.
 */
public class ResourcesUtils {

    private ResourcesUtils() {
    }

    public static int getColor(Context context, @ColorRes int id) {
        // Returns the resolved ARGB colour, not the id; an unknown id throws
        // Resources.NotFoundException.
        return ContextCompat.getColor(context, id);
    }

    public static Drawable getDrawable(Context context, @DrawableRes int id) {
        return ContextCompat.getDrawable(context, id);
    }
}
