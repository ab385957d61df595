/*
 * Holds the shared preference name, a preference holder and a text check.
 */
package com.peltavio.utils;

import android.content.SharedPreferences;

public class AppUtils {

    public static final String USER_PREFERENCES = "userPreferences";

    public static SharedPreferences sharedpreferences;

    /**
     * Returns false for null, "" and "   ", and true once any non-space character appears.
     */
    public static boolean stringNotEmpty(String value) {
        return value != null && value.trim().length() > 0;
    }
}
