package com.zaltavia.statistics.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Looper;

import com.zaltavia.statistics.core.DeviceInfoPreferences;
import com.zaltavia.statistics.core.PreferenceOperator;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.security.MessageDigest;
import java.util.Calendar;

public final class Utils {

    /**
     * Facts about the app and the device sent with every upload.
     */
    private static volatile JSONObject publicInfo = new JSONObject();

    private Utils() {
    }

    /**
     * Ids go into upload fields, so surrounding and inner white space is dropped; null gives "".
     */
    public static String sanitize(String value) {
        if (value == null) {
            return "";
        }
        return value.replaceAll("\\s", "");
    }

    public static void init(Context context) {
        JSONObject info = new JSONObject();
        try {
            info.put("package_name", context.getPackageName());
            try {
                PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                info.put("app_version_name", pi.versionName);
                info.put("app_version_code", pi.versionCode);
            } catch (Exception e) {
                info.put("app_version_name", "");
            }
            info.put("model", Build.MODEL);
            info.put("manufacturer", Build.MANUFACTURER);
            info.put("os_version", Build.VERSION.RELEASE);
            info.put("sdk_int", Build.VERSION.SDK_INT);
        } catch (JSONException e) {
            LogUtils.warn("Utils", e.toString());
        }
        publicInfo = info;
        PreferenceOperator.getInstance(context).setPublicInfoMd5(md5(info.toString()));
    }

    public static JSONObject getPublicInfo() {
        return publicInfo;
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static void setup(Context context) {
        init(context);
    }

    /**
     * Stores the hardware facts that need more work to find out.
     */
    public static void setupExtra(Context context) {
        DeviceInfoPreferences prefs = new DeviceInfoPreferences(context);
        prefs.setCpuCoreCount(Runtime.getRuntime().availableProcessors());
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
            am.getMemoryInfo(mi);
            prefs.setRamMemory(String.valueOf(mi.totalMem));
        }
        File data = context.getFilesDir();
        if (data != null) {
            prefs.setRomTotalSize(String.valueOf(data.getTotalSpace()));
        }
    }

    public static boolean isToday(long timeMillis) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(timeMillis);
        return now.get(Calendar.YEAR) == then.get(Calendar.YEAR)
                && now.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR);
    }

    public static String md5(String text) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] digest = md.digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
