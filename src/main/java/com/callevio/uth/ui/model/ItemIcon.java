package com.callevio.uth.ui.model;

import android.support.annotation.StringRes;

import net.steamcrafted.materialiconlib.MaterialDrawableBuilder;

/**
 * One option of a dialog list: an icon and the string resource of its text.
 */
public class ItemIcon {

    private final MaterialDrawableBuilder.IconValue mIcon;

    @StringRes
    private final int mText;

    public ItemIcon(MaterialDrawableBuilder.IconValue icon, @StringRes int text) {
        mIcon = icon;
        mText = text;
    }

    public MaterialDrawableBuilder.IconValue getIcon() {
        return mIcon;
    }

    @StringRes
    public int getText() {
        return mText;
    }
}
