/*
 * Builds a material icon drawable for a given icon, colour and size, resolving the colour resource
 * through ResourcesUtils so it reads the same on every API level.
 */
package com.callevio.uth.ui.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorRes;
import android.support.annotation.DimenRes;

import net.steamcrafted.materialiconlib.MaterialDrawableBuilder;

public class MaterialIconUtils {

    private MaterialIconUtils() {
    }

    /**
     * Builds the icon's drawable in the colour and at the size (a dimension resource) given.
     */
    public static Drawable getMaterialIcon(Context context, MaterialDrawableBuilder.IconValue icon,
                                           @ColorRes int colorRes, @DimenRes int sizeRes) {
        // The colour goes to the builder already resolved to an ARGB value, while the size goes in
        // as its dimension resource id.
        return MaterialDrawableBuilder.with(context)
                .setIcon(icon)
                .setColor(ResourcesUtils.getColor(context, colorRes))
                .setSizeResource(sizeRes)
                .build();
    }
}
