package com.zaltavia.statistics.config;

import com.zaltavia.statistics.core.StatisticsManager;

/**
 * Runs a second after a session end. If no start came in between, the app has gone to the
 * background, and what was recorded is uploaded.
 */
public class SessionEndCheckTask extends BaseTask {

    private final StatisticsManager manager;

    public SessionEndCheckTask(StatisticsManager manager) {
        this.manager = manager;
    }

    @Override
    protected void doTask() {
        if (!manager.isResumed()) {
            manager.uploadIfNeeded();
        }
    }
}
