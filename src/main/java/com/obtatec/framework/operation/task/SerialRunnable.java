/*
 * Makes the next queued task start even if the wrapped runnable throws.
 */
package com.obtatec.framework.operation.task;

class SerialRunnable implements Runnable {
    SerialRunnable(final SerialExecutor executor, final Runnable r) {
        this.executor = executor;
        this.runnable = r;
    }

    final SerialExecutor executor;
    final Runnable runnable;

    @Override
    public void run() {
        try {
            runnable.run();
        } finally {
            executor.scheduleNext();
        }
    }
}
