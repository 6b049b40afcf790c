/*
 * Stand-in for the Baidu mobile statistics SDK (com.baidu.mobstat), which is not served: it records
 * each call in the app's log under the tag "BaiduStat" and sends nothing.
 */
package com.baidu.mobstat;

import android.content.Context;
import android.util.Log;

public class StatService {
    private static final String TAG = "BaiduStat";

    public static void onEvent(Context context, String eventId, String label) {
        Log.i(TAG, "event " + eventId + " " + label + " from " + name(context));
    }

    public static void onResume(Context context) {
        Log.i(TAG, "resume " + name(context));
    }

    public static void onPause(Context context) {
        Log.i(TAG, "pause " + name(context));
    }

    /** A page shown inside an activity (a fragment) starts; recorded under the fragment's name. */
    public static void onResume(android.support.v4.app.Fragment fragment) {
        Log.i(TAG, "resume page " + fragment.getClass().getSimpleName());
    }

    public static void onPause(android.support.v4.app.Fragment fragment) {
        Log.i(TAG, "pause page " + fragment.getClass().getSimpleName());
    }

    private static String name(Context context) {
        return context == null ? "?" : context.getClass().getSimpleName();
    }
}
