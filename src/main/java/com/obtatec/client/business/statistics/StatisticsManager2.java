/*
 * Entry point for statistics: it sets up device fields, the preference store, an event uploader
 * and a sender, then turns app lifecycle calls and recorded events into work on them. Each
 * recorded event becomes an upload task posted to the LocalBusiness handler, sharing the
 * uploader's event counter. Start clears the daily byte counters before sending; pause, stop and
 * explicit flushes fold pending bytes into the daily total before flushing the uploader.
 */
package com.obtatec.client.business.statistics;

import android.content.Context;

import com.obtatec.client.business.statistics.device.DeviceInitializer;
import com.obtatec.client.business.statistics.event.StatisticsEvent;
import com.obtatec.client.business.statistics.sender.EventSender;
import com.obtatec.client.business.statistics.task.EventUploadTask;
import com.obtatec.client.business.util.CommonUtils;
import com.obtatec.client.business.util.LogUtil;
import com.obtatec.framework.operation.local.LocalBusiness;

/**
 * Statistics manager.
 * 
 */

public class StatisticsManager2 {
    private static final String TAG = "StatisticsManager";

    private Context mContext;

    private StatPreferences mPreferenceManager;
    private EventUploader mEventUploader;
    private EventSender mEventSender;
    /**
     * 静态变量
     */
    private static StatisticsManager2 instance;

    /**
     * Order matters: the preference store must exist before initComponents, since the uploader is
     * built with it and would otherwise receive null.
     */
    public StatisticsManager2(Context context) {
        this.mContext = context.getApplicationContext();
        initDeviceInfo();
        mPreferenceManager = new StatPreferences(mContext);
        initComponents();
    }

    /**
     * 获取单例的方法
     */
    public synchronized static StatisticsManager2 getInstance(Context context) {
        // Synchronized so that concurrent first calls build only one instance; later calls ignore
        // their context argument.
        if (instance == null) {
            instance = new StatisticsManager2(context);
        }
        return instance;
    }

    /**
     * 获取prefers管理类
     */
    public StatPreferences getPreferenceManager() {
        return mPreferenceManager;
    }

    /**
     * 获取计数管理类
     */
    public EventUploader getUploadManager() {
        return mEventUploader;
    }

    /*
     * 记录事件，事件ID为空时忽略
     */
    public void recordEvent(String eventId, String eventLabel, String eventVersion, long eventParam) {
        LogUtil.logd(TAG, LogUtil.getThreadName());
        // An event whose id CommonUtils.isStringNull rejects is dropped before any task is built.
        if (CommonUtils.isStringNull(eventId)) {
            return;
        }
        // The constructor takes the numeric parameter before the version, the reverse of this
        // method's order.
        StatisticsEvent event = new StatisticsEvent(eventId, eventLabel, eventParam, eventVersion);

        EventUploadTask task = new EventUploadTask(mContext, event, mEventUploader.getEventCounter());
        // Posting hands the work to the LocalBusiness handler, so recording returns without
        // running the upload task itself.
        LocalBusiness.getInstance().getHandler().post(task);

    }

    public boolean canUpload() {
        boolean canUpload = true;
        // A network type of 0 blocks upload without consulting StatisticSender.
        if (CommonUtils.getNetworkType(mContext) == 0) {
            canUpload = false;
            LogUtil.logd(TAG, "network isn't valid!");
        } else {
            canUpload = StatisticSender.canUpload();
        }
        return canUpload;
    }

    /*
     * 初始化设备通用字段
     */
    private void initDeviceInfo() {
        LogUtil.logd(TAG, LogUtil.getThreadName());
        DeviceInitializer.init(mContext);
    }

    /*
     * 初始化上报引擎
     */
    private void initComponents() {
        LogUtil.logd(TAG, LogUtil.getThreadName());
        mEventUploader = new EventUploader(mContext, mPreferenceManager);
        mEventSender = new EventSender();
    }

    /*
     * 退到后台调用
     */
    public void onAppPause() {
        LogUtil.logd(TAG, LogUtil.getThreadName());
        flushPendingEvents();
    }

    /*
     * 启动应用程序调用
     */
    public void onAppStart() {
        LogUtil.logd(TAG, LogUtil.getThreadName());
        // Daily counters are cleared first so a new day's sending starts from zero.
        mPreferenceManager.resetDailyStateIfNeeded();
        mEventSender.send(mEventUploader, null);
    }

    /*
     * 退应用程序调用
     */
    public void onAppStop() {
        LogUtil.logd(TAG, LogUtil.getThreadName());
        flushPendingEvents();
    }

    /*
     * 将数据同步提交保存
     */
    public void flushPendingEvents() {
        LogUtil.logd(TAG, LogUtil.getThreadName());
        // Pending batch bytes join the daily total before the uploader flushes.
        mPreferenceManager.commitUploadedBytes();
        mEventUploader.flush();
    }

    /*
     * 重置数据
     */
    public void resetPreferences() {
        LogUtil.logd(TAG, LogUtil.getThreadName());
        mPreferenceManager.resetAppEventState();
    }

    public void triggerUpload() {
        LogUtil.logd(TAG, LogUtil.getThreadName());
        mEventUploader.upload();
    }

}
