package com.callevio.uth.ui.model;

import android.support.annotation.StringRes;

import net.steamcrafted.materialiconlib.MaterialDrawableBuilder;

/**
 * One entry of the navigation drawer: an icon and the string resource of its title.
 */
public class NavigationItem {

    private final MaterialDrawableBuilder.IconValue mIcon;

    @StringRes
    private final int mTitle;

    public NavigationItem(MaterialDrawableBuilder.IconValue icon, @StringRes int title) {
        mIcon = icon;
        mTitle = title;
    }

    public MaterialDrawableBuilder.IconValue getIcon() {
        return mIcon;
    }

    @StringRes
    public int getTitle() {
        return mTitle;
    }
}
