package com.zaltavia.statistics;

import android.app.Activity;
import android.content.Context;

import com.zaltavia.statistics.core.StatisticsManager;
import com.zaltavia.statistics.exception.NotInitializedException;
import com.zaltavia.statistics.util.LogUtils;

import java.util.Map;

/**
 * Public entry of the statistics SDK used by the app.
 */
public final class ZaltaViaAgent {

    private static final String TAG = "ZaltaViaAgent";

    private ZaltaViaAgent() {
    }

    public static void init(Context context) {
        StatisticsManager.init(context);
    }

    public static void setReportUncaughtExceptions(boolean enabled) {
        try {
            StatisticsManager.requireInstance().setCrashReporting(enabled);
        } catch (NotInitializedException e) {
            LogUtils.warn(TAG, "setReportUncaughtExceptions before init");
        }
    }

    /**
     * Debug output on or off.
     */
    public static void setDebugMode(boolean debug) {
        LogUtils.setDebug(debug);
    }

    /**
     * Called from an activity's onResume: the app is in front (session), and an activity's page
     * starts.
     */
    public static void onResume(Context context) {
        StatisticsManager manager = StatisticsManager.getInstance(context);
        String name = context.getClass().getName();
        manager.onPageResumed(name);
        if (context instanceof Activity) {
            manager.onActivityStart((Activity) context, name);
        }
    }

    public static void onPause(Context context) {
        StatisticsManager manager = StatisticsManager.getInstance(context);
        String name = context.getClass().getName();
        if (context instanceof Activity) {
            manager.onActivityEnd((Activity) context, name);
        }
        manager.onPagePaused(name);
    }

    public static void onEvent(Context context, String eventId) {
        onEvent(context, eventId, null, null);
    }

    public static void onEvent(Context context, String eventId, String label) {
        onEvent(context, eventId, label, null);
    }

    public static void onEvent(Context context, String eventId, String label, Map<String, Object> attributes) {
        StatisticsManager.getInstance(context).onEvent(eventId, label, attributes);
    }

    public static String getAppID() {
        return StatisticsManager.getAppId();
    }
}
