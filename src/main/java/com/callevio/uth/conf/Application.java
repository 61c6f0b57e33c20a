/*
 * Holds process-wide configuration state in static fields: the context given to init, the latest
 * connectivity status, and version checks against values kept in preferences. init must run first,
 * because getContext, getVersion and getExternalStorageDirectory all read the stored context.
 * ConnectivityCallback writes the connectivity status from a ReactiveNetwork subscription. The
 * version checks compare the installed version name with the latest and minimum versions held in
 * Preferences.Parameters.
 */
package com.callevio.uth.conf;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;

import com.github.pwittchen.reactivenetwork.library.ConnectivityStatus;
import com.github.pwittchen.reactivenetwork.library.ReactiveNetwork;
import com.callevio.uth.R;

import java.io.File;
import java.util.Locale;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@SuppressWarnings(Constants.SUPPRESS_WARNING_UNUSED_DECLARATION)
public class Application {
    /**
     * True on Android M (API 23) and every lower API level.
     */
    public static final boolean SUPPORTED_VERSION = Build.VERSION.SDK_INT <= Build.VERSION_CODES.M;

    /**
     * Both version strings must split into exactly this many dot-separated parts, such as 2.4.1,
     * before any part is compared.
     */
    private static final int VERSION_LENGTH = 3;

    /**
     * Package-private so ConnectivityCallback can write it; it stays UNKNOWN until the first
     * status is emitted after init.
     */
    static ConnectivityStatus mConnectivityStatus = ConnectivityStatus.UNKNOWN;
    private static Context mContext;
    private static boolean mInitialized = false;

    public static void init(Context context) {
        // Only the first call takes effect; later calls keep the first context and do not
        // subscribe again.
        if (!mInitialized) {
            mContext = context;
            // Keeps mConnectivityStatus in sync with the network state
            new ReactiveNetwork().enableInternetCheck().observeConnectivity(context).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ConnectivityCallback());
            mInitialized = true;
        }
    }

    public static boolean isAutoUpdateEnabled() {
        return Preferences.Parameters.getBoolean(Preferences.Parameters.Key.AUTO_UPDATE);
    }

    public static boolean isConfigurationInitialized() {
        // True only when the external, parameter and service preference groups all hold values.
        return !Preferences.Externals.isEmpty() && !Preferences.Parameters.isEmpty() && !Preferences.Services.isEmpty();
    }

    /**
     * Compares the three parts from left to right, and the first unequal part decides. For 1.2.3
     * against a latest 1.3.0, part 0 ties and part 1 gives 2 < 3, so it returns false.
     */
    public static boolean isLatestVersion() {
        String version = getVersion();
        String latestVersion = Preferences.Parameters.getValue(Preferences.Parameters.Key.LATEST_VERSION);
        if (version != null && !version.isEmpty() && latestVersion != null && !latestVersion.isEmpty()) {
            String[] versions = version.split("\\.");
            String[] latestVersions = latestVersion.split("\\.");
            if (versions.length == VERSION_LENGTH && latestVersions.length == VERSION_LENGTH) {
                for (int i = 0; i < VERSION_LENGTH; i++) {
                    String v = versions[i];
                    String lv = latestVersions[i];
                    // A blank or non-numeric part ends the check and counts as up to date.
                    if (v == null || v.isEmpty() || lv == null || lv.isEmpty() || !v.matches("^-?\\d+$") || !lv.matches("^-?\\d+$")) {
                        return true;
                    } else if (Integer.parseInt(v) < Integer.parseInt(lv)) {
                        return false;
                    } else if (Integer.parseInt(v) > Integer.parseInt(lv)) {
                        return true;
                    }
                }
            }
        }
        // Also reached when a version is missing, has the wrong part count, or matches in every
        // part.
        return true;
    }

    @SuppressWarnings(Constants.SUPPRESS_WARNING_UNUSED_DECLARATION)
    public static boolean isMaintenanceMode() {
        return Preferences.Parameters.getBoolean(Preferences.Parameters.Key.MAINTENANCE_MODE);
    }

    /**
     * Uses the same part-by-part comparison against the minimum version: installed 1.2.3 against
     * minimum 1.2.5 ties twice, then 3 < 5 returns true.
     */
    public static boolean isRequiredUpdate() {
        String version = getVersion();
        String minVersion = Preferences.Parameters.getValue(Preferences.Parameters.Key.MIN_VERSION);
        if (version != null && !version.isEmpty() && minVersion != null && !minVersion.isEmpty()) {
            String[] versions = version.split("\\.");
            String[] minVersions = minVersion.split("\\.");
            if (versions.length == VERSION_LENGTH && minVersions.length == VERSION_LENGTH) {
                for (int i = 0; i < VERSION_LENGTH; i++) {
                    String v = versions[i];
                    String mv = minVersions[i];
                    // Unlike isLatestVersion, unreadable input here means no update is required.
                    if (v == null || v.isEmpty() || mv == null || mv.isEmpty() || !v.matches("^-?\\d+$") || !mv.matches("^-?\\d+$")) {
                        return false;
                    } else if (Integer.parseInt(v) < Integer.parseInt(mv)) {
                        return true;
                    } else if (Integer.parseInt(v) > Integer.parseInt(mv)) {
                        return false;
                    }
                }
            }
        }
        return false;
    }

    public static ConnectivityStatus getConnectivityStatus() {
        return mConnectivityStatus;
    }

    @SuppressWarnings(Constants.SUPPRESS_WARNING_DEPRECATION)
    public static Context getContext() {
        return mContext;
    }

    @SuppressWarnings(Constants.SUPPRESS_WARNING_UNUSED_DECLARATION)
    public static File getExternalStorageDirectory() {
        // Uses a folder named after the app under external storage and creates it when absent;
        // returns null when it neither exists nor can be made.
        File file = new File(Environment.getExternalStorageDirectory(), mContext.getString(R.string.app_name));
        return (file.exists() || file.mkdir()) ? file : null;
    }

    @SuppressWarnings(Constants.SUPPRESS_WARNING_UNUSED_DECLARATION)
    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public static String getVersion() {
        String version = null;
        try {
            PackageManager packageManager = mContext.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(mContext.getPackageName(), 0);
            // Keeps only the text before the first space, so a version name such as 1.4.0 beta
            // yields 1.4.0.
            version = packageInfo.versionName.split(" ")[0];
        } catch (Exception e) {
            e.printStackTrace();
        }
        return version;
    }
}
