package com.callevio.uth;

/**
 * Build constants, written by hand since the build does not generate them. VERSION_NAME matches
 * the versionName of the manifest.
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String VERSION_NAME = "1.0.0";
}
