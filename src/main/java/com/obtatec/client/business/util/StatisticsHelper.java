/*
 * Forwards app lifecycle and event calls to two analytics libraries, the Zaltavia agent and
 * Baidu's StatService. Each library sits behind its own ConfigManager switch, read on every call,
 * so turning a switch on or off applies from the next call. init sets up only the Zaltavia agent,
 * with uncaught-exception reporting on and debug mode off. onResume and onPause go to both
 * libraries, while each event method goes to just one.
 */
package com.obtatec.client.business.util;

import android.content.Context;

import com.baidu.mobstat.StatService;
import com.obtatec.client.business.core.ConfigManager;

import java.util.Map;

public class StatisticsHelper {

    private static final String TAG = "GNStatistics";
    private static final boolean DEBUG = false;

    public static void init(final Context context){
        try{
            // Any exception during setup is swallowed, so a failing analytics library doesn't stop
            // the caller.
            initStatistics(context);
        }catch(Exception e){
        }
    }

    private static void initStatistics(final Context context) {
        if (isStatisticsEnabled(context)) {
            com.zaltavia.statistics.ZaltaViaAgent.init(context);
            com.zaltavia.statistics.ZaltaViaAgent.setReportUncaughtExceptions(true);
            com.zaltavia.statistics.ZaltaViaAgent.setDebugMode(DEBUG);
        }
    }

    public static void onResume(final Context context) {
        // The two checks are independent, so one library, both or neither may be told.
        if (isStatisticsEnabled(context)) {
            com.zaltavia.statistics.ZaltaViaAgent.onResume(context);
        }
        if (isBaiduStatEnabled(context)) {
            StatService.onResume(context);
        }
    }

    public static void onPause(final Context context) {
        if (isStatisticsEnabled(context)) {
            com.zaltavia.statistics.ZaltaViaAgent.onPause(context);
        }
        if (isBaiduStatEnabled(context)) {
            StatService.onPause(context);
        }
    }

    /**
     * Events here are gated only by the Zaltavia switch and are sent with the application context,
     * not the one passed in.
     */
    public static void onEvent(final Context context, final String eventId) {
        if (isStatisticsEnabled(context)) {
            com.zaltavia.statistics.ZaltaViaAgent.onEvent(context.getApplicationContext(), eventId);
        }
    }

    public static void onEventWithLabel(final Context context, final String eventId, final String eventLabel) {
        if (isStatisticsEnabled(context)) {
            // Label and params are passed through unchanged to the agent.
            com.zaltavia.statistics.ZaltaViaAgent.onEvent(context.getApplicationContext(), eventId, eventLabel);
        }
    }

    public static void onEventWithParams(final Context context, final String eventId, final String eventLabel, final Map<String, Object> params) {
        if (isStatisticsEnabled(context)) {
            com.zaltavia.statistics.ZaltaViaAgent.onEvent(context.getApplicationContext(), eventId, eventLabel, params);
        }
    }

    /**
     * Gated only by the Baidu switch and independent of the Zaltavia one.
     */
    public static void onBaiduEvent(final Context context, final String eventId, final String eventLabel) {
        if (isBaiduStatEnabled(context)) {
            // Unlike the Zaltavia events, the context is passed as given rather than as its
            // application context.
            StatService.onEvent(context, eventId, eventLabel);
        }
    }

    private static boolean isStatisticsEnabled(Context context) {
        // Both switches come from the ConfigManager singleton and take the caller's context.
        return ConfigManager.getInstance().isZaltaviaStatisticsOpen(context);
    }

    private static boolean isBaiduStatEnabled(Context context) {
        return ConfigManager.getInstance().isBaiduStatisticsOpen(context);
    }
}
