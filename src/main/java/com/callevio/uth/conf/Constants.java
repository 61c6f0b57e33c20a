/*
 * Shared string constants, including the warning names passed to @SuppressWarnings across the
 * configuration classes.
 */
package com.callevio.uth.conf;

public class Constants {
    public static final String KEY_IV = "YOUR_KEY_IV";

    public static final String SUPPRESS_WARNING_DEPRECATION = "deprecation";
    public static final String SUPPRESS_WARNING_UNUSED_DECLARATION = "UnusedDeclaration";
}
