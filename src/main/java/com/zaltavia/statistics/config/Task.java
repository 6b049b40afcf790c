package com.zaltavia.statistics.config;

/**
 * A job run once: start() does the work, release() drops what it held, even after a failure.
 */
public abstract class Task implements Runnable {

    @Override
    public final void run() {
        try {
            start();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            release();
        }
    }

    protected abstract void start();

    protected abstract void release();
}
