/*
 * Runs submitted tasks one at a time, in submission order, on AsyncTask.THREAD_POOL_EXECUTOR. Each
 * task is wrapped so that finishing it starts the next one. Both methods synchronize on the
 * executor, which guards mActive.
 */
package com.obtatec.framework.operation.task;

import java.util.concurrent.Executor;

class SerialExecutor implements Executor {

    final ArrayDeque<Runnable> workQueue = new ArrayDeque<Runnable>();
    Runnable mActive;

    @Override
    public synchronized void execute(final Runnable r) {
        workQueue.offer(new SerialRunnable(this, r));
        // A non-null mActive means a chain is already running and will pick this task up.
        if (mActive == null) {
            scheduleNext();
        }
    }

    protected synchronized void scheduleNext() {
        if ((mActive = workQueue.poll()) != null) {
            AsyncTask.THREAD_POOL_EXECUTOR.execute(mActive);
        }
    }

}
