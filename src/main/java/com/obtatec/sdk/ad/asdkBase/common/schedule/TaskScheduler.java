/*
 * Runs named tasks one at a time on a private single-thread pool keyed by this instance's hash
 * code. A newer REPLACE_OLD task evicts a still-queued task of the same name, and callers can
 * cancel by name.
 */
package com.obtatec.sdk.ad.asdkBase.common.schedule;

import java.util.HashMap;

/**
 * 功能描述：可以通过id标识取消任务，调度
 */
public class TaskScheduler {

    private HashMap<String, HjTask> tasksByName = new HashMap<String, HjTask>();

    private ThreadPool executor;

    public TaskScheduler(){
        executor = TaskExecutor.getPool(""+this.hashCode());
    }

    public synchronized void submit(HjTask task) {
        // Only REPLACE_OLD tasks are recorded by name, so cancelTask cannot reach ADD_NEW ones. On
        // the first submit of a name the old task is null, and removing null from a
        // LinkedBlockingQueue returns false.
        if (task.getLaunchMode() == HjTask.LaunchMode.REPLACE_OLD) {
            HjTask oldTask = tasksByName.put(task.getName(), task);
            executor.removeTask(oldTask);
        }
        executor.execute(task);
    }

    public synchronized void shutdown() {
        executor.shutdown();
        tasksByName.clear();
    }

    /**
     * Drops the task only while it still waits in the queue; a running task continues.
     */
    public synchronized void cancelTask(String taskName) {
        HjTask task = tasksByName.remove(taskName);
        executor.removeTask(task);
    }



}
