package com.zaltavia.statistics.core;

import com.zaltavia.statistics.config.BaseTask;
import com.zaltavia.statistics.core.event.SessionStartEvent;

class SessionBeginTask extends BaseTask {

    final StatisticsManager manager;

    SessionBeginTask(StatisticsManager manager) {
        this.manager = manager;
    }

    @Override
    protected void doTask() {
        // Main-thread counterpart of onPageResumed.
        manager.dispatchPaused(new SessionStartEvent(System.currentTimeMillis(), System.nanoTime(), false));
    }
}
