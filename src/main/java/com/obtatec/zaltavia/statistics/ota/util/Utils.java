package com.obtatec.zaltavia.statistics.ota.util;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;

public final class Utils {

    /**
     * Device, system and app facts sent with each upload; filled by the ensure* methods.
     */
    private static final JSONObject info = new JSONObject();

    private Utils() {
    }

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence text) {
        return !isEmpty(text);
    }

    public static boolean isNoConnectivity(Intent intent) {
        return intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);
    }

    public static String describeUri(Uri uri) {
        return uri == null ? "null" : uri.toString();
    }

    public static String describeValues(ContentValues values) {
        return values == null ? "null" : values.toString();
    }

    public static String describeString(String text) {
        return text == null ? "null" : text;
    }

    public static String describeArray(String[] array) {
        return array == null ? "null" : Arrays.toString(array);
    }

    public static synchronized void ensureDeviceInfo(Context context) {
        if (info.has("device_id")) {
            return;
        }
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        put("device_id", id == null ? "" : id);
        put("model", Build.MODEL);
        put("manufacturer", Build.MANUFACTURER);
    }

    public static synchronized void ensureSystemInfo(Context context) {
        if (info.has("os_version")) {
            return;
        }
        put("os_version", Build.VERSION.RELEASE);
        put("sdk_int", Build.VERSION.SDK_INT);
    }

    public static synchronized void ensureAppInfo(Context context) {
        if (info.has("collector_version")) {
            return;
        }
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            put("collector_version", pi.versionName);
        } catch (Exception e) {
            put("collector_version", "");
        }
    }

    public static synchronized JSONObject getInfo() {
        try {
            return new JSONObject(info.toString());
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    private static void put(String key, Object value) {
        try {
            info.put(key, value);
        } catch (JSONException e) {
            LogUtil.warn(e);
        }
    }
}
