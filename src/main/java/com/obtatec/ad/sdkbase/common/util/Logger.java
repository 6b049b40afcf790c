package com.obtatec.ad.sdkbase.common.util;

import android.util.Log;

/**
 * Debug log of the SDK's views.
 */
public class Logger {
    public static final String TAG = "gionee_ad";

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}
