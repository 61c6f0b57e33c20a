package com.callevio.uth.conf;

import android.content.Context;
import android.content.SharedPreferences;

import com.callevio.uth.api.model.Configuration;

import java.util.Map;

/**
 * Stores the downloaded configuration (its externals, parameters and services sections) and the
 * credentials of the last session, each in its own preference file. A key's text is the lower-case
 * name of its constant and equals the key in the configuration document.
 * <p>
 * Inside this class Session means Preferences.Session, not conf.Session.
 */
@SuppressWarnings(Constants.SUPPRESS_WARNING_UNUSED_DECLARATION)
public class Preferences {
    private static final String NAME_EXTERNALS = "externals";
    private static final String NAME_PARAMETERS = "parameters";
    private static final String NAME_SERVICES = "services";
    private static final String NAME_SESSION = "session";

    /**
     * Replaces each section with the matching map of the configuration, so keys that are no longer
     * sent go away. A null map empties its section.
     */
    public static void updateConfiguration(Configuration configuration) {
        replace(NAME_EXTERNALS, configuration.getExternals());
        replace(NAME_PARAMETERS, configuration.getParameters());
        replace(NAME_SERVICES, configuration.getServices());
    }

    private static void replace(String name, Map<String, String> values) {
        SharedPreferences.Editor editor = getSharedPreferences(name).edit().clear();
        if (values != null) {
            for (Map.Entry<String, String> entry : values.entrySet()) {
                editor.putString(entry.getKey(), entry.getValue());
            }
        }
        editor.apply();
    }

    private static SharedPreferences getSharedPreferences(String name) {
        return Application.getContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * Null when the key is not stored.
     */
    private static String getValue(String name, String key) {
        return getSharedPreferences(name).getString(key, null);
    }

    private static boolean isEmpty(String name) {
        return getSharedPreferences(name).getAll().isEmpty();
    }

    public static class Externals {
        public static String getValue(Key key) {
            return Preferences.getValue(NAME_EXTERNALS, key.getValue());
        }

        public static boolean isEmpty() {
            return Preferences.isEmpty(NAME_EXTERNALS);
        }

        public enum Key {
            HOME_URL("home_url"),
            SOCIAL_URL("social_url");

            private final String mValue;

            Key(String value) {
                mValue = value;
            }

            public String getValue() {
                return mValue;
            }
        }
    }

    public static class Parameters {
        /**
         * "true" in any case is true; any other text, or no value, is false.
         */
        public static boolean getBoolean(Key key) {
            return Boolean.parseBoolean(getValue(key));
        }

        public static String getValue(Key key) {
            return Preferences.getValue(NAME_PARAMETERS, key.getValue());
        }

        public static boolean isEmpty() {
            return Preferences.isEmpty(NAME_PARAMETERS);
        }

        public enum Key {
            AUTO_UPDATE("auto_update"),
            LATEST_VERSION("latest_version"),
            MAINTENANCE_MODE("maintenance_mode"),
            MIN_VERSION("min_version");

            private final String mValue;

            Key(String value) {
                mValue = value;
            }

            public String getValue() {
                return mValue;
            }
        }
    }

    /**
     * No service key is read in the app; only whether the section holds any.
     */
    public static class Services {
        public static boolean isEmpty() {
            return Preferences.isEmpty(NAME_SERVICES);
        }
    }

    /**
     * The credentials kept for signing in again at the next start.
     */
    public static class Session {
        public static String getValue(Key key) {
            return Preferences.getValue(NAME_SESSION, key.getValue());
        }

        public static void setValue(Key key, String value) {
            getSharedPreferences(NAME_SESSION).edit().putString(key.getValue(), value).apply();
        }

        public static void remove(Key key) {
            getSharedPreferences(NAME_SESSION).edit().remove(key.getValue()).apply();
        }

        public enum Key {
            ACCOUNT_NUMBER("account_number"),
            PASSWORD("password");

            private final String mValue;

            Key(String value) {
                mValue = value;
            }

            public String getValue() {
                return mValue;
            }
        }
    }
}
