/*
 * Wraps android.util.Log behind one static level threshold and tag, adding timing and dump
 * helpers. Every logging method compares the shared logLevel with its own constant and writes only
 * when logLevel is at least that constant, so a larger logLevel lets more messages through.
 * startTiming and logElapsed share one static timestamp, so each call measures from whichever of
 * them ran last.
 */
package com.obtatec.sdk.ad.asdkBase.common.util;

import android.text.TextUtils;
import android.util.Log;

import com.obtatec.sdk.ad.asdkBase.common.SdkConfig;

import java.util.List;

public class AdLog {
    /**
     * Each method logs when logLevel >= its constant. So logLevel LEVEL_NONE disables every
     * method, while LEVEL_ERROR passes every check (for example 5 >= 1 for verbose).
     */
    public static final int LEVEL_NONE = 0;
    public static final int LEVEL_VERBOSE = 1;
    public static final int LEVEL_DEBUG = 2;
    public static final int LEVEL_INFO = 3;
    public static final int LEVEL_WARN = 4;
    public static final int LEVEL_ERROR = 5;
    private static String mTag = "gionee_ad";

    /**
     * Fixed once at class initialization: if SdkConfig reports being initialized at that moment,
     * the threshold is LEVEL_ERROR and all levels print; otherwise it is LEVEL_NONE and nothing
     * prints. Nothing in this class changes it later.
     */
    private static int logLevel = SdkConfig.isInitialized() ? LEVEL_ERROR : LEVEL_NONE;
    /**
     * Start of the current timing interval in epoch milliseconds; it stays 0 until startTiming or
     * logElapsed runs.
     */
    private static long mTimestamp = 0;

    public static void verbose(String message) {
        if(logLevel >= LEVEL_VERBOSE)
            Log.v(mTag, message);
    }

    public static void debug(String message) {
        if(logLevel >= LEVEL_DEBUG)
            Log.d(mTag, message);
    }

    public static void info(String message) {
        if(logLevel >= LEVEL_INFO)
            Log.i(mTag, message);
    }

    public static void warn(String message) {
        if(logLevel >= LEVEL_WARN)
            Log.w(mTag, message);
    }

    /**
     * Uses an empty message, so only the throwable's trace carries information.
     */
    public static void warnThrowable(Throwable tr) {
        if (logLevel >= LEVEL_WARN) {
            Log.w(mTag, "", tr);
        }
    }

    /**
     * A null message suppresses the entry entirely, even when a throwable is given.
     */
    public static void warnWithThrowable(String message, Throwable tr) {
        if (logLevel >= LEVEL_WARN && message != null) {
            Log.w(mTag, message, tr);
        }
    }

    public static void error(String message) {
        if(logLevel >= LEVEL_ERROR) {
            Log.e(mTag, message);
        }
    }

    public static void errorThrowable(Throwable tr) {
        if(logLevel >= LEVEL_ERROR) {
            Log.e(mTag, "", tr);
        }
    }

    public static void errorWithThrowable(String message, Throwable tr) {
        if(logLevel >= LEVEL_ERROR && message != null) {
            Log.e(mTag, message, tr);
        }
    }

    public static void startTiming(String msg) {
        mTimestamp = System.currentTimeMillis();
        // The start mark is logged only for a non-empty message, but the timestamp is reset either
        // way.
        if (!TextUtils.isEmpty(msg)) debug("[Started：" + mTimestamp + "]" + msg);
    }

    /**
     * Logs the time since the last startTiming or logElapsed and restarts the interval, giving lap
     * times. For example, a start at 1000 and calls at 1250 and 1300 log 250 and then 50. Without
     * a prior start, the first value is the full epoch time.
     */
    public static void logElapsed(String msg) {
        long currentTime = System.currentTimeMillis();
        long elapsedTime = currentTime - mTimestamp;
        mTimestamp = currentTime;
        debug("[Elapsed：" + elapsedTime + "]" + msg);
    }

    public static <T> void dumpList(List<T> list) {
        // Null or empty input produces no output at all, not even the begin and end markers.
        if (list == null || list.size() < 1) {
            return;
        }

        final int size = list.size();
        info("---begin---");

        for (int i = 0; i < size; i++) {
            T o = list.get(i);
            info(i + ":" + o.toString());
        }

        info("---end---");
    }

    public static <T> void dumpArray(T[] array) {
        if (array == null || array.length < 1) {
            return;
        }

        final int size = array.length;
        info("---begin---");

        for (int i = 0; i < size; i++) {
            T o = array[i];
            info(i + ":" + o.toString());
        }

        info("---end---");
    }

    /**
     * Builds a text block with the current thread id, the throwable's message and frames, then the
     * message and frames of its direct cause only; deeper causes are not followed. The text is
     * returned, not logged.
     */
    public static String formatThrowable(final Throwable ex) {
        StringBuffer buffer = new StringBuffer("\n----------------------------------");
        buffer.append("threadId:" + Thread.currentThread().getId() + "\n");
        buffer.append("error:" + ex.getMessage() + "\n");
        for (StackTraceElement element : ex.getStackTrace()) {
            buffer.append(element.toString() + "\n");
        }

        Throwable cause = ex.getCause();
        if (cause != null) {
            buffer.append("\ncauseBy:" + cause.getMessage() + "\n");
            for (StackTraceElement element : cause.getStackTrace()) {
                buffer.append(element.toString() + "\n");
            }
        }

        return buffer.append("\n----------------------------------------").toString();
    }
}
