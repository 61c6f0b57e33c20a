package com.callevio.uth.ui.util;

import android.content.Context;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;

public class MaterialDialogUtils {

    private MaterialDialogUtils() {
    }

    /**
     * The builder every dialog of the app starts from; callers add their title, content and
     * buttons.
     */
    public static MaterialDialog.Builder getBaseBuilder(Context context) {
        return new MaterialDialog.Builder(context).theme(Theme.LIGHT);
    }
}
