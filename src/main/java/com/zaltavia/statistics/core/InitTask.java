package com.zaltavia.statistics.core;

import android.content.Context;

import com.zaltavia.statistics.config.BaseTask;
import com.zaltavia.statistics.exception.ConfigException;
import com.zaltavia.statistics.util.LogUtils;

/**
 * Start-up work of the manager, run on the worker thread.
 */
class InitTask extends BaseTask {

    private final StatisticsManager manager;
    private final Context context;

    InitTask(StatisticsManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    protected void doTask() {
        try {
            StatisticsManager.initAppId(context);
        } catch (ConfigException e) {
            LogUtils.warn("ZaltaViaManager", e.getMessage());
        }
        StatisticsManager.initChannelId(context);
        StatisticsManager.initDeviceId(context);
        StatisticsManager.initPublicInfo(context);
        StatisticsManager.installCrashHandler(context);
        manager.reloadSessionInterval();
        manager.fetchConfig();
        manager.refreshFirstInit();
        manager.registerListener();
        if (manager.isFirstInit()) {
            manager.setupUtilsEx(context);
            manager.markNotFirstInit();
        }
    }
}
