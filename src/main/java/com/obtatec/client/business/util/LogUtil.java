package com.obtatec.client.business.util;

import android.util.Log;

/**
 * The app's log: messages go to logcat under "GNGou/" + tag; the name helpers describe the caller.
 */
public class LogUtil {
    private static final String PREFIX = "GNGou/";

    public static void log(String tag, String msg) {
        Log.i(PREFIX + tag, String.valueOf(msg));
    }

    public static void logd(String tag, String msg) {
        Log.d(PREFIX + tag, String.valueOf(msg));
    }

    public static void loge(String tag, String msg) {
        Log.e(PREFIX + tag, String.valueOf(msg));
    }

    public static void loge(String tag, String msg, Throwable tr) {
        Log.e(PREFIX + tag, String.valueOf(msg), tr);
    }

    public static void logError(String tag, String msg) {
        loge(tag, msg);
    }

    /** "[thread name]" of the calling thread. */
    public static String getThreadName() {
        return "[" + Thread.currentThread().getName() + "]";
    }

    /** "method(File:line)" of the method that called this. */
    public static String getFunctionName() {
        StackTraceElement caller = caller();
        return caller == null ? "" : caller.getMethodName() + "(" + caller.getFileName() + ":" + caller.getLineNumber() + ")";
    }

    /** Simple name of the calling class. */
    public static String getClassName() {
        StackTraceElement caller = caller();
        if (caller == null) {
            return "";
        }
        String name = caller.getClassName();
        return name.substring(name.lastIndexOf('.') + 1);
    }

    private static StackTraceElement caller() {
        StackTraceElement[] stack = Thread.currentThread().getStackTrace();
        for (int i = 0; i < stack.length; i++) {
            if (!stack[i].getClassName().equals(LogUtil.class.getName()) && i > 0
                    && stack[i - 1].getClassName().equals(LogUtil.class.getName())) {
                return stack[i];
            }
        }
        return null;
    }
}
