package com.obtatec.appupgrade.common.utils;

import android.util.Log;

/**
 * Logging of the upgrade SDK: log and logd write debug lines, loge writes errors.
 */
public class LogUtils {

    public static void log(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void logd(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void loge(String tag, String msg) {
        Log.e(tag, msg);
    }

    /**
     * For example "[main] ", put in front of a message to tell which thread wrote it.
     */
    public static String getThreadName() {
        return "[" + Thread.currentThread().getName() + "] ";
    }
}
