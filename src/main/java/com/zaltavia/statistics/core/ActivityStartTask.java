/*
 * Posted to the main thread by StatisticsManager.onActivityStart when it is called from another
 * thread, carrying the activity and page name so startPage runs there.
 */
package com.zaltavia.statistics.core;

import android.app.Activity;

import com.zaltavia.statistics.config.BaseTask;

class ActivityStartTask extends BaseTask {

    final StatisticsManager manager;
    final Activity activity;
    final String name;

    ActivityStartTask(StatisticsManager am, Activity activity, String name) {
        this.manager = am;
        this.activity = activity;
        this.name = name;
    }

    @Override
    protected void doTask() {
        manager.startPage(activity, name);
    }
}
