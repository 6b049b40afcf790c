package com.obtatec.client.business.util;

import android.text.TextUtils;

import com.obtatec.client.GNApplication;
import com.obtatec.client.R;

/**
 * Decides which failure messages are shown in a page's network tip: only the network error text
 * (R.string.server_error_exception, what a request that can't reach the server reports), and that
 * at most once in MIN_INTERVAL_MS, so several requests failing together give one tip.
 */
public class NetworkChecker {
    private static final long MIN_INTERVAL_MS = 2000;
    private static long lastShown;

    public static synchronized boolean shouldShowMessage(String message) {
        if (TextUtils.isEmpty(message) || GNApplication.getAppContext() == null) {
            return false;
        }
        String networkError = GNApplication.getAppContext().getString(R.string.server_error_exception);
        if (!networkError.equals(message)) {
            return false;
        }
        long now = System.currentTimeMillis();
        if (now - lastShown < MIN_INTERVAL_MS) {
            return false;
        }
        lastShown = now;
        return true;
    }
}
