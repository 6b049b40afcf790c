/*
 * Static wrappers around SharedPreferences that read and write typed values. Most values live in
 * the "init" file; JSON values are kept as strings in a separate "json" file, and home-guide flags
 * in "home_guide". Every method except the home-guide pair opens its file through
 * GNApplication.getAppContext() rather than the Context argument. In those methods the argument
 * matters only for the null checks in getLongPref and putLongPref. Writes use apply(), which
 * updates the in-memory copy at once and saves to disk in the background. The try/catch variants
 * print and swallow exceptions and fall back to a default.
 */
package com.obtatec.client.business.prefs;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import com.obtatec.client.GNApplication;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PrefsHelper {

    // 默认的SharedPreferences文件名
    public static final String NAME = "init";

    @SuppressLint("InlinedApi")
    public static long getLongPref(Context context, String key) {
        if (context != null) {
            SharedPreferences settings = GNApplication.getAppContext().getSharedPreferences(NAME, Context.MODE_MULTI_PROCESS);
            return settings.getLong(key, 1);
        } else {
            return 1;
        }
    }

    @SuppressLint("InlinedApi")
    public static void putLongPref(Context context, String key, long value) {
        if (context != null) {
            SharedPreferences settings = GNApplication.getAppContext().getSharedPreferences(NAME, Context.MODE_MULTI_PROCESS);
            settings.edit().putLong(key, value).apply();
        }

    }

    @SuppressLint("InlinedApi")
    public static void putIntPref(Context context, String key, int value) {
        SharedPreferences settings = GNApplication.getAppContext().getSharedPreferences(NAME, Context.MODE_MULTI_PROCESS);
        settings.edit().putInt(key, value).apply();
    }

    @SuppressLint("InlinedApi")
    public static int getIntPref(Context context, String key, int defaultValue) {
        SharedPreferences settings = GNApplication.getAppContext().getSharedPreferences(NAME, Context.MODE_MULTI_PROCESS);
        return settings.getInt(key, defaultValue);
    }

    @SuppressLint("InlinedApi")
    public static float getFloatPref(Context context, String key, float defaultValue) {
        SharedPreferences settings = GNApplication.getAppContext().getSharedPreferences(NAME, Context.MODE_MULTI_PROCESS);
        return settings.getFloat(key, defaultValue);
    }

    @SuppressLint("InlinedApi")
    public static void putFloatPref(Context context, String key, float defaultValue) {
        SharedPreferences settings = GNApplication.getAppContext().getSharedPreferences(NAME, Context.MODE_MULTI_PROCESS);
        settings.edit().putFloat(key, defaultValue).apply();
    }

    @SuppressLint("InlinedApi")
    public static void putLongValue(Context context, String key, long value) {
        SharedPreferences settings = GNApplication.getAppContext().getSharedPreferences(NAME, Context.MODE_MULTI_PROCESS);
        settings.edit().putLong(key, value).apply();
    }

    @SuppressLint("InlinedApi")
    public static long getLongPrefDefault(Context context, String key, long defaultValue) {
        SharedPreferences settings = GNApplication.getAppContext().getSharedPreferences(NAME, Context.MODE_MULTI_PROCESS);
        return settings.getLong(key, defaultValue);
    }

    @SuppressLint("InlinedApi")
    public static void putBooleanPref(Context context, String key, boolean value) {
        try {
            SharedPreferences settings = GNApplication.getAppContext().getSharedPreferences(NAME, Context.MODE_MULTI_PROCESS);
            settings.edit().putBoolean(key, value).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("InlinedApi")
    public static boolean getBooleanPref(Context context, String key, boolean defaultValue) {
        try {
            SharedPreferences settings = GNApplication.getAppContext().getSharedPreferences(NAME, Context.MODE_MULTI_PROCESS);
            defaultValue = settings.getBoolean(key, defaultValue);
        } catch (Exception e) {
            e.printStackTrace();

        }
        return defaultValue;

    }

    @SuppressLint("InlinedApi")
    public static void putStringPref(Context context, String key, String value) {
        try {
            SharedPreferences settings = GNApplication.getAppContext().getSharedPreferences(NAME, Context.MODE_MULTI_PROCESS);
            settings.edit().putString(key, value).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("InlinedApi")
    public static void putIntPrefQuietly(Context context, String key, int value) {
        try {
            SharedPreferences settings = GNApplication.getAppContext().getSharedPreferences(NAME, Context.MODE_MULTI_PROCESS);
            settings.edit().putInt(key, value).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("InlinedApi")
    public static String getStringPref(Context context, String key, String defaultValue) {
        String value = "";
        try {
            SharedPreferences settings = GNApplication.getAppContext().getSharedPreferences(NAME, Context.MODE_MULTI_PROCESS);
            value = settings.getString(key, defaultValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    @SuppressLint("InlinedApi")
    public static int getIntPrefSafe(Context context, String key, int defaultValue) {
        try {
            SharedPreferences settings = GNApplication.getAppContext().getSharedPreferences(NAME, Context.MODE_MULTI_PROCESS);
            defaultValue = settings.getInt(key, defaultValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defaultValue;
    }

    /*
     * 区分json命名空间
     */
    private static final String JSON_PREFS_NAME = "json";

    /*
     * 存储jsonarray类型
     */
    @SuppressLint("InlinedApi")
    public static void putJsonArray(Context context, String key, JSONArray value) {
        if (value != null) {
            SharedPreferences settings = GNApplication.getAppContext().getSharedPreferences(JSON_PREFS_NAME,
                    Context.MODE_MULTI_PROCESS);
            SharedPreferences.Editor editor = settings.edit();
            editor.putString(key, value.toString());
            editor.apply();
        }
    }

    /*
     * 获取jsonarray
     */
    @SuppressLint("InlinedApi")
    public static JSONArray getJsonArray(Context context, String key) throws JSONException {
        SharedPreferences settings = GNApplication.getAppContext().getSharedPreferences(JSON_PREFS_NAME, Context.MODE_MULTI_PROCESS);
        // An absent key yields "[]" and so an empty array; a stored string that is not an array
        // makes the constructor throw JSONException.
        return new JSONArray(settings.getString(key, "[]"));
    }

    @SuppressLint("InlinedApi")
    public static void removePref(Context context, String key) {
        try {
            SharedPreferences settings = GNApplication.getAppContext().getSharedPreferences(NAME, Context.MODE_MULTI_PROCESS);
            settings.edit().remove(key).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
     * 存储JsonObject类型
     */
    @SuppressLint("InlinedApi")
    public static void putJsonObject(Context context, String key, JSONObject value) {
        if (value != null) {
            SharedPreferences settings = GNApplication.getAppContext().getSharedPreferences(JSON_PREFS_NAME,
                    Context.MODE_MULTI_PROCESS);
            SharedPreferences.Editor editor = settings.edit();
            editor.putString(key, value.toString());
            editor.apply();
        }
    }

    /****
     * 获取JsonObject
     * JsonObject对象
     * @throws JSONException
     ****/
    @SuppressLint("InlinedApi")
    public static JSONObject getJsonObject(Context context, String key) throws JSONException {
        SharedPreferences settings = GNApplication.getAppContext().getSharedPreferences(JSON_PREFS_NAME,
                Context.MODE_MULTI_PROCESS);
        // An absent key gives "", which the JSONObject constructor rejects with JSONException, so
        // callers must handle the exception even for keys that were never written.
        return new JSONObject(settings.getString(key, ""));
    }

    /*
     * 首页引导页面标识
     */
    public static void putHomeGuideFlag(Context context, String key, boolean value) {
        // Uses the caller's context and its own "home_guide" file. Failures, including a null
        // context, are swallowed without printing.
        try {
            SharedPreferences settings = context.getSharedPreferences("home_guide", Context.MODE_MULTI_PROCESS);
            SharedPreferences.Editor editor = settings.edit();
            editor.putBoolean(key, value);
            editor.apply();
        } catch (Exception e) {
        }
    }

    /*
     * 首页引导页面标识
     */
    public static boolean getHomeGuideFlag(Context context, String key, boolean value) {
        // Returns the passed value when the key is absent or reading fails.
        try {
            SharedPreferences settings = context.getSharedPreferences("home_guide", Context.MODE_MULTI_PROCESS);
            value = settings.getBoolean(key, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }
}
