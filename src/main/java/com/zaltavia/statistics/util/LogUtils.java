package com.zaltavia.statistics.util;

import android.util.Log;

/**
 * Log output of the statistics SDK. Debug and info lines are written only while debug output is
 * switched on (ZaltaViaAgent.setDebugMode); warnings always go out.
 */
public final class LogUtils {

    private static volatile boolean debug = false;

    private LogUtils() {
    }

    public static void setDebug(boolean enabled) {
        debug = enabled;
    }

    public static void debug(String tag, String msg) {
        if (debug) {
            Log.d(tag, msg);
        }
    }

    public static void info(String tag, String msg) {
        if (debug) {
            Log.i(tag, msg);
        }
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }

    /**
     * Puts the method name in front of a message: prefix("upload") gives "upload : ".
     */
    public static String prefix(String method) {
        return method + " : ";
    }
}
