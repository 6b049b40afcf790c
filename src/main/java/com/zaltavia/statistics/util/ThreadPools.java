package com.zaltavia.statistics.util;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class ThreadPools {

    private ThreadPools() {
    }

    /**
     * One thread that runs the queued tasks in order and ends after keepAliveSeconds idle.
     */
    public static ThreadPoolExecutor newPool(int keepAliveSeconds) {
        ThreadPoolExecutor pool = new ThreadPoolExecutor(1, 1, keepAliveSeconds, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>());
        pool.allowCoreThreadTimeOut(true);
        return pool;
    }
}
