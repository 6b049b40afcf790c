package com.obtatec.client.business.task;

import com.obtatec.client.business.util.LogUtil;

/**
 * A unit of deferred work that a screen posts (often delayed, so that repeated taps end in one
 * run); onExecute does the work and runs on the thread the task is posted to.
 */
public abstract class BaseTask implements Runnable {

    @Override
    public final void run() {
        try {
            onExecute();
        } catch (Exception e) {
            LogUtil.log("BaseTask", getClass().getName() + " failed: " + e);
        }
    }

    protected abstract void onExecute();
}
