/*
 * Runs StatisticsManager.startSession on the main thread when checkSession is called from another
 * thread.
 */
package com.zaltavia.statistics.core;

import com.zaltavia.statistics.config.BaseTask;

class SessionCheckTask extends BaseTask {

    final StatisticsManager manager;

    SessionCheckTask(StatisticsManager am) {
        manager = am;
    }

    @Override
    protected void doTask() {
        manager.startSession();
    }
}
