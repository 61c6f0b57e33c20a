package com.callevio.uth.ui.util;

import android.content.Intent;
import android.net.Uri;

import com.yalantis.ucrop.UCrop;

/**
 * Crops a picked or captured photo with uCrop. The result comes back to onActivityResult with
 * request code UCrop.REQUEST_CROP (69), or result code UCrop.RESULT_ERROR (96) on failure.
 */
public class CropUtils {

    private CropUtils() {
    }

    public static UCrop of(Uri source, Uri destination) {
        return UCrop.of(source, destination);
    }

    public static Uri getOutput(Intent result) {
        return UCrop.getOutput(result);
    }
}
