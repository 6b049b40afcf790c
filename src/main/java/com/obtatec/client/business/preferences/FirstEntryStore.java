package com.obtatec.client.business.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.obtatec.client.GNApplication;

/**
 * App-wide values kept in the "first_entry" preferences without a context at hand: the
 * first-entry flags of the pages (keyed by their class names) and small settings of the screens
 * (account upgrade type, check date, chosen sex and age, ...).
 */
public class FirstEntryStore {
    private static final String PREFS_NAME = "first_entry";

    private static SharedPreferences prefs() {
        return GNApplication.getAppContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static int getInt(String key, int defValue) {
        return prefs().getInt(key, defValue);
    }

    public static void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }
}
