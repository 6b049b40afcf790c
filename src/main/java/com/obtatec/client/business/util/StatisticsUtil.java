package com.obtatec.client.business.util;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Time spent on a named page (a tab or a page inside one), reported through StatisticsHelper as
 * the event "page_duration" labelled with the page name, with the milliseconds as "duration".
 * Events of other kinds go straight to StatisticsHelper.
 */
public class StatisticsUtil {
    private static final Map<String, Long> startTimes = new HashMap<String, Long>();

    public static synchronized void onPageStart(Context context, String pageName) {
        startTimes.put(pageName, System.currentTimeMillis());
    }

    /** Does nothing for a page that was not started. */
    public static synchronized void onPageEnd(Context context, String pageName) {
        Long start = startTimes.remove(pageName);
        if (start == null || context == null) {
            return;
        }
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("duration", System.currentTimeMillis() - start);
        StatisticsHelper.onEventWithParams(context, "page_duration", pageName, params);
    }
}
