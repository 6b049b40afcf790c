package com.zaltavia.statistics.config;

import com.zaltavia.statistics.util.LogUtils;

/**
 * A Runnable whose failure is logged instead of ending the thread it runs on.
 */
public abstract class BaseTask implements Runnable {

    @Override
    public final void run() {
        try {
            doTask();
        } catch (Exception e) {
            LogUtils.warn("ZaltaViaTask", getClass().getSimpleName() + " failed: " + e);
        }
    }

    protected abstract void doTask();
}
