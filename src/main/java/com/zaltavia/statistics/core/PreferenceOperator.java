/*
 * Process-wide wrapper over the SDK preference file named in Defaults. It stores the last upload
 * timestamp, the session interval, the first-init marker, the public info hash and a per-day GPRS
 * upload total. Every setter commits immediately. The daily total counts only while its stamp
 * falls on today.
 */
package com.zaltavia.statistics.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.zaltavia.statistics.util.LogUtils;
import com.zaltavia.statistics.util.Utils;

public class PreferenceOperator {

    /**
     * volatile, so the unsynchronized check in getInstance sees an instance that was fully built
     * inside createInstance.
     */
    private static volatile PreferenceOperator instance = null;
    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;

    private PreferenceOperator(Context context) {
        prefs = context.getSharedPreferences(Defaults.PREFERENCE_NAME, Defaults.PREFERENCE_START);
        editor = prefs.edit();
    }

    private static synchronized void createInstance(Context context) {
        if (instance == null) {
            instance = new PreferenceOperator(context);
        }
    }

    /**
     * Only the first context is used; later calls return the existing instance.
     */
    public static PreferenceOperator getInstance(Context context) {
        if (instance == null) {
            createInstance(context);
        }
        return instance;
    }



    public void setPublicInfoMd5(String publicInfoMd5) {
        editor.putString(Defaults.KEY_PUBLIC_INFO_MD5, publicInfoMd5);
        editor.commit();
    }

    public int getGprsUploadedToday() {
        long timestamp = prefs.getLong(Defaults.KEY_LAST_GPRS_PROCESS_TIME, 0);
        // The stored total counts only when its stamp is today; otherwise 0 is returned, which
        // starts a new day.
        final int processed = (Utils.isToday(timestamp)) ? prefs.getInt(Defaults.KEY_UPLOADED_BYTE_BY_GPRS, 0) : 0;
        return processed;
    }

    public void addGprsUploadedSize(int uploadSize) {
        // Adds to today's total only: if 500 was stored yesterday, adding 200 today stores 200.
        // The new stamp is written in the same commit as the total.
        int afterUpload = getGprsUploadedToday() + uploadSize;
        LogUtils.debug("PreferenceOperator", LogUtils.prefix("updateUploadedSizeByGprsToday") + " save gprs size = " + afterUpload);
        editor.putInt(Defaults.KEY_UPLOADED_BYTE_BY_GPRS, afterUpload);
        // 记录gprs流量时，将gprs上传时间也记录下来
        long gprsProcessTimestamp = System.currentTimeMillis();
        editor.putLong(Defaults.KEY_LAST_GPRS_PROCESS_TIME, gprsProcessTimestamp);
        editor.commit();
    }

    public void setPreviousUploadTime(long timeMillis) {
        editor.putLong(Defaults.KEY_LAST_UPLOAD_TS, timeMillis);
        editor.commit();
    }

    public long getPreviousUploadTime() {
        return prefs.getLong(Defaults.KEY_LAST_UPLOAD_TS, 0);
    }

    public void setSessionInterval(long interval) {
        editor.putLong(Defaults.KEY_SESSION_INTERVAL, interval);
        editor.commit();
    }

    public long getSessionInterval() {
        // Falls back to 30000 ms when no interval has been stored.
        return prefs.getLong(Defaults.KEY_SESSION_INTERVAL, Defaults.DEFAULT_SESSION_INTERVAL_MILLIS);
    }

    public boolean isFirstInit() {
        // Tests only whether the key exists; the stored boolean is not read.
        return !prefs.contains(Defaults.KEY_NOT_FIRST_INIT);
    }

    public void markNotFirstInit() {
        editor.putBoolean(Defaults.KEY_NOT_FIRST_INIT, true);
        editor.commit();
    }
}
