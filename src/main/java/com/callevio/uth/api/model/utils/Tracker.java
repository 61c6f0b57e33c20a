/*
 * Holds the key names os, version and detail, grouped under Tracker.Params.
 */
package com.callevio.uth.api.model.utils;

public class Tracker {
    public static class Params {
        public static final String OS = "os";
        public static final String VERSION = "version";
        public static final String DETAIL = "detail";
    }
}
