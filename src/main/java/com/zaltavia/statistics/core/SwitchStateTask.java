/*
 * Posted to the worker thread by StatisticsManager.setSwitch. When run, it turns the
 * SwitchController singleton on or off according to the captured value, using the manager's
 * application context.
 */
package com.zaltavia.statistics.core;

import com.zaltavia.statistics.config.BaseTask;
import com.zaltavia.statistics.core.control.SwitchController;

class SwitchStateTask extends BaseTask {
    final StatisticsManager manager;
    final boolean enabled;

    SwitchStateTask(StatisticsManager m, boolean value) {
        this.manager = m;
        this.enabled = value;
    }

    @Override
    protected void doTask() {
        if (enabled) {
            SwitchController.getInstance(manager.appContext).enable();
        } else {
            SwitchController.getInstance(manager.appContext).disable();
        }
    }
}
