package com.obtatec.zaltavia.statistics.ota.util;

import android.util.Log;

public final class LogUtil {

    private static final String TAG = "ZaltaViaOta";

    private LogUtil() {
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void info(String msg) {
        Log.i(TAG, msg);
    }

    public static void warn(Throwable t) {
        Log.w(TAG, t);
    }

    public static void error(Throwable t) {
        Log.e(TAG, "error", t);
    }

    /**
     * "Class.method(): " of the caller.
     */
    public static String getMethodInfo() {
        StackTraceElement[] trace = Thread.currentThread().getStackTrace();
        if (trace.length > 3) {
            StackTraceElement caller = trace[3];
            String cls = caller.getClassName();
            return cls.substring(cls.lastIndexOf('.') + 1) + "." + caller.getMethodName() + "(): ";
        }
        return "";
    }
}
