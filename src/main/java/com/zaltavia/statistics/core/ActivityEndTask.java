/*
 * Posted to the main thread by StatisticsManager.onActivityEnd when it is called from another
 * thread, carrying the activity and page name so endPage runs there.
 */
package com.zaltavia.statistics.core;

import android.app.Activity;

import com.zaltavia.statistics.config.BaseTask;

class ActivityEndTask extends BaseTask {
    final StatisticsManager manager;
    final Activity activity;
    final String name;

    ActivityEndTask(StatisticsManager am, Activity activity, String name) {
        this.manager = am;
        this.activity = activity;
        this.name = name;
    }

    @Override
    protected void doTask() {
        manager.endPage(activity, name);
    }
}
