/*
 * Sets the running thread's Android priority and then runs the task; wrapped around a pool
 * thread's body, that priority carries over to later tasks on that thread.
 */
package com.obtatec.client.business.util;

import android.os.Process;

final class PriorityRunnable implements Runnable {

    private final Runnable task;
    private final int priority;

    public PriorityRunnable(Runnable runnable, int priority) {
        this.task = runnable;
        this.priority = priority;
    }

    @Override
    public void run() {
        Process.setThreadPriority(priority);
        task.run();
    }
}
