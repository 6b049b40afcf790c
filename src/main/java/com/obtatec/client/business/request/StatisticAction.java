/*
 * Sends statistics events and starts the start-page request. recordEvent builds a map of one event
 * entry plus the current network type and hands it to a new StatisticSender. requestStartPage
 * wraps its arguments in a StartPageTask and submits it through MultipleExecutor.executeIoTask.
 */
package com.obtatec.client.business.request;

import android.content.Context;

import com.obtatec.client.business.statistics.StatisticSender;
import com.obtatec.client.business.util.CommonUtils;
import com.obtatec.client.business.util.LogUtil;
import com.obtatec.client.business.util.MultipleExecutor;
import com.obtatec.framework.cache.ContextHost;

import java.util.HashMap;
import java.util.Map;

public class StatisticAction {
    private static final String TAG = "StatisticAction";
    
    public void recordEvent(Context context, String id, String extra) {
        // The application context, not the caller's own context, is passed to the sender and to
        // the network-type lookup.
        Context app_context = context.getApplicationContext();
        LogUtil.log(TAG, LogUtil.getThreadName());
        LogUtil.log(TAG, LogUtil.getThreadName());
        StatisticSender sender = new StatisticSender(app_context);
        Map<String, String> data = new HashMap<String, String>();
        data.put(id, extra);
        // HashMap keys are unique, so an event id of "nettype" would have its extra replaced by
        // the network type.
        data.put("nettype", CommonUtils.getNetType(app_context));
        sender.send(data);
    }
	
	public void requestStartPage(ContextHost callback, final String tag) {
        // The task is only submitted here, and any failure inside it is handled within the task's
        // run.
        MultipleExecutor.executeIoTask(new StartPageTask(this, callback, tag));
    }
}
