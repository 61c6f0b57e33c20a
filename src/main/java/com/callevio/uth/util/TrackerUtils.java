package com.callevio.uth.util;

import android.content.Context;
import android.os.Build;

import com.google.gson.JsonObject;
import com.callevio.uth.conf.Application;

/**
 * Device and app details sent as the detail of a tracking request. The OS name and release travel
 * as their own fields, so they are not repeated here.
 */
public class TrackerUtils {
    public static JsonObject getBaseTracking(Context context) {
        JsonObject tracking = new JsonObject();
        tracking.addProperty("package", context.getPackageName());
        tracking.addProperty("app_version", Application.getVersion());
        tracking.addProperty("manufacturer", Build.MANUFACTURER);
        tracking.addProperty("model", Build.MODEL);
        tracking.addProperty("sdk", Build.VERSION.SDK_INT);
        tracking.addProperty("language", Application.getLanguage());
        return tracking;
    }
}
