/*
 * Listens for the SDK's custom broadcast and, when a download starts or finishes for this SDK's
 * app id, sends the matching tracker URLs. register and unregister manage one shared static
 * receiver, and the static filter doubles as the flag that it is registered. onReceive parses the
 * JSON "source" extra and picks a tracker list by the "dlstatus" extra. reportTrackers splits that
 * list and queues one TrackerTask per URL on the cached pool.
 */
package com.obtatec.sdk.ad.asdkBase.core.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.obtatec.sdk.ad.asdkBase.common.SdkConfig;
import com.obtatec.sdk.ad.asdkBase.common.schedule.TaskExecutor;
import com.obtatec.sdk.ad.asdkBase.common.util.AdLog;
import com.obtatec.sdk.ad.asdkBase.core.tracker.TrackerTask;

import org.json.JSONObject;

/**
 * <p class="detail">监听下载完成广播，上报下载完成，下载开始的埋点</p>
 */
public class DownLoadAdReceiver extends BroadcastReceiver {

    private static DownLoadAdReceiver RECEIVER = new DownLoadAdReceiver();
    private static IntentFilter filter;
    private static final String ACTION = "com.hjad.broadcast";
    public static final String DOWNLOADED_TRACKER = "downloaded_tracker";//下载完成埋点数据
    public static final String CLICK_TRACKER = "click_tracker";

    public static synchronized void register(Context context) {
        try {
            // A non-null filter means the receiver is already registered, so repeated calls
            // register it only once.
            if (filter == null) {
                filter = new IntentFilter();
                filter.addAction(ACTION);
                context.registerReceiver(RECEIVER, filter);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static synchronized void unregister(Context context) {
        try {
            if (filter != null) {
                filter = null;
            }
            // This runs even when the filter was already null, and any exception Android raises
            // from it is caught and printed.
            context.unregisterReceiver(RECEIVER);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onReceive(Context mContext, Intent intent) {
        String trackers = null;
        boolean mActin_ok = intent.getAction().equals(ACTION);
        try {
            if (mActin_ok) {
                JSONObject source = new JSONObject(intent.getStringExtra("source"));
                final String appid = source.getString("appid");
                String dlstatus = intent.getStringExtra("dlstatus");
                // Broadcasts for other app ids are ignored. A dlstatus other than startdl or dlsuc
                // leaves trackers null, which reportTrackers treats as empty.
                if (appid.equals(SdkConfig.mAppId)) {
                    if (dlstatus.equals("startdl")) {
                        trackers = source.getString("startloadedTracker");
                    } else if (dlstatus.equals("dlsuc")) {
                        trackers = source.getString("downloadedTracker");
                    }
                    reportTrackers(trackers);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void reportTrackers(String trackers) {
        if (TextUtils.isEmpty(trackers) || "[]".equals(trackers)) {
            AdLog.debug("监播地址为空");
            return;
        }
        // Brackets are stripped and the rest is split on commas, so "[u1,u2]" yields two tasks,
        // one per URL, each run on the cached pool.
        if (trackers.length() > 2) {
            trackers = trackers.replace("[", "").replace("]", "");
            String[] trackersArray = trackers.split(",");
            for (String url : trackersArray) {
                TrackerTask task = new TrackerTask(new String[]{url});
                TaskExecutor.getCachedPool().execute(task);
            }
        }
    }
}
