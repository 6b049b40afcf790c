/*
 * Posted by onPagePaused when it is called off the main thread; builds a session end event with
 * the current times and passes it to dispatchResumed.
 */
package com.zaltavia.statistics.core;

import com.zaltavia.statistics.config.BaseTask;
import com.zaltavia.statistics.core.event.SessionEndEvent;

class PageStartTask extends BaseTask {

    final StatisticsManager manager;

    PageStartTask(StatisticsManager am) {
        this.manager = am;
    }

    @Override
    protected void doTask() {
        SessionEndEvent end = new SessionEndEvent(System.currentTimeMillis(), System.nanoTime(), false);
        manager.dispatchResumed(end);
    }
}
