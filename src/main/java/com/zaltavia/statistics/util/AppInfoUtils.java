package com.zaltavia.statistics.util;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;

import java.util.HashSet;
import java.util.Set;

/**
 * Reads the SDK's settings from the manifest's meta-data (ZALTAVIA_APPID, ZALTAVIA_CHANNEL) and
 * facts about the app.
 */
public final class AppInfoUtils {

    public static final String META_APP_ID = "ZALTAVIA_APPID";
    public static final String META_CHANNEL = "ZALTAVIA_CHANNEL";

    private AppInfoUtils() {
    }

    public static String getMetaData(Context context, String key) {
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            Bundle meta = ai.metaData;
            if (meta != null && meta.get(key) != null) {
                return String.valueOf(meta.get(key));
            }
        } catch (Exception e) {
            LogUtils.warn("AppInfoUtils", "no meta-data " + key);
        }
        return "";
    }

    public static String getChannelId(Context context) {
        return getMetaData(context, META_CHANNEL);
    }

    public static String getAppId(Context context) {
        return getMetaData(context, META_APP_ID);
    }

    public static String getDeviceId(Context context) {
        String id = null;
        try {
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            // ignore
        }
        return id == null ? "" : id;
    }

    /**
     * Class names of the activities the manifest declares; empty when it declares none.
     */
    public static Set<String> getDeclaredActivities(Context context) {
        Set<String> names = new HashSet<String>();
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_ACTIVITIES);
            if (pi.activities != null) {
                for (ActivityInfo info : pi.activities) {
                    names.add(info.name);
                }
            }
        } catch (Exception e) {
            LogUtils.warn("AppInfoUtils", "can not read activities: " + e);
        }
        return names;
    }
}
