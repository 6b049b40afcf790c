/*
 * Builds a network task from the subclass, registers this processor as its listener so the
 * NetListener callbacks arrive here, then runs the task on the assigned scheduler.
 */
package com.obtatec.sdk.ad.asdkBase.core.net;

import com.obtatec.sdk.ad.asdkBase.common.schedule.TaskScheduler;
import com.obtatec.sdk.ad.asdkBase.common.schedule.TaskExecutor;
import com.obtatec.sdk.ad.asdkBase.common.util.AdLog;

public abstract class AbsNetProcessor implements NetListener {
    public final static String TAG = "AbsNetProccse";
    protected TaskScheduler scheduler = null;

    public void setScheduler(TaskScheduler scheduler) {
        this.scheduler = scheduler;
    }

    abstract protected AbsNetTask createTask();

    public void execute() {
        AbsNetTask task = createTask();
        AdLog.debug(task.getName() + "  start process");
        task.setListener(this);
        // Without a scheduler, the task runs on the shared cached pool instead.
        if (null != scheduler)
            scheduler.submit(task);
        else
            TaskExecutor.getCachedPool().execute(task);
    }

}
