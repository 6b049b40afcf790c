/*
 * Gathers UrlSkipBean objects into a batch while StatisticSender's switch is on, recording when
 * the batch started. buildData turns the batch into a map holding the start time, the end time and
 * all urls joined by commas, and then clears the batch so the next collect starts a new one. The
 * single instance is created lazily by getInstance.
 */
package com.obtatec.client.business.statistics;

import com.obtatec.client.business.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UrlCollector {

    private static final String TAG = UrlCollector.class.getSimpleName();

    private static final String URL_KEY = "Url";
    private static final String START_TIME_KEY = "Startime";
    private static final String END_TIME_KEY = "Endtime";

    /**
     * Created on first use; getInstance is synchronized, so concurrent first calls create one
     * instance.
     */
    private static UrlCollector instance;
    /**
     * Null when no batch is open; the first collectable bean creates the list and sets startTime.
     */
    private List<UrlSkipBean> urlBeans;
    private long startTime;
    private long mEndTime;

    private UrlCollector() {
    }

    public static synchronized UrlCollector getInstance() {
        if (instance == null) {
            instance = new UrlCollector();
        }
        return instance;
    }

    public void onStart(String name) {

    }

    public void onDestroy() {

    }

    /**
     * The log line reads urlSkipBean.getUrl before the switch is checked, so the bean is read even
     * when nothing is collected.
     */
    public void collect(UrlSkipBean urlSkipBean) {

        LogUtil.log(TAG, LogUtil.getThreadName() + " collect: switch = "+ StatisticSender.isSwitchOn()+" urlSkipBean.url"+urlSkipBean.getUrl());
        if (isCollectable(urlSkipBean)) {
            // The start time is taken only when a new batch opens, not for each bean added to it.
            if (urlBeans == null) {
                urlBeans = new ArrayList<UrlSkipBean>();
                startTime = System.currentTimeMillis();
            }
            urlBeans.add(urlSkipBean);
        }
    }

    private Map<String, Object> buildData() {
        // Keeps a local reference before the field is cleared below, so the batch can still be
        // read while collect starts a fresh one.
        List<UrlSkipBean> urlBeans = this.urlBeans;
        Map<String, Object> baseMap = new HashMap<String, Object>();
        baseMap.put(START_TIME_KEY, startTime);
        baseMap.put(END_TIME_KEY, mEndTime);
        // Clearing the field makes the next collect open a new list and record a new startTime.
        this.urlBeans = null;
        StringBuilder builder = new StringBuilder();
        // The urls are joined with commas and no trailing comma, so the urls a and b give a,b.
        for (int i = 0; i < urlBeans.size(); i++) {
            if (i > 0) {
                builder.append(",");
            }
            builder.append(urlBeans.get(i).getUrl());
        }
        baseMap.put(URL_KEY, builder.toString());
        return baseMap;
    }

    /**
     * The bean itself is not inspected; the decision depends only on StatisticSender.isSwitchOn.
     */
    private boolean isCollectable(UrlSkipBean urlSkipBean) {
        return StatisticSender.isSwitchOn();
    }
}
