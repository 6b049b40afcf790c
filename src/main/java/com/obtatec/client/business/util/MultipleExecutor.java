/*
 * Provides two shared thread pools as static state. The fixed pool has one thread per processor.
 * ioExecutor starts with the same core size, queues at most two tasks, then adds
 * background-priority threads up to its maximum. Tasks it still cannot place go to
 * ExpandingRejectionHandler, which raises the maximum by 10 and resubmits them. executeIoTask
 * raises the core size to twice the processor count while tasks wait and all core threads are
 * busy, then lowers it once fewer are active. shutdown stops both pools.
 */
package com.obtatec.client.business.util;

import android.os.Process;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class MultipleExecutor {
    private static final String TAG = "MultipleExecutor";
    private static final boolean DEBUG = true;
    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    private static final int BUSY_CORE_POOL_SIZE = CPU_COUNT * 2;
    private static final int KEEP_ALIVE = 5;
    private static final int MAXIMUM_POOL_SIZE = 128;
    /**
     * With a capacity of only 2 the queue fills quickly, and ThreadPoolExecutor adds threads
     * beyond the core only once its queue is full.
     */
    private static final BlockingQueue<Runnable> sPoolWorkQueue = new LinkedBlockingQueue<Runnable>(2);
    private static final ThreadFactory sThreadFactory = new PriorityThreadFactory(Process.THREAD_PRIORITY_BACKGROUND);
    private static final RejectedExecutionHandler rejectionHandler = new ExpandingRejectionHandler();

    /**
     * Uses the default thread factory, so these threads don't get the background priority that
     * ioExecutor's threads have.
     */
    private static final ExecutorService fixedPool = Executors.newFixedThreadPool(CPU_COUNT);
    static final ThreadPoolExecutor ioExecutor = new ThreadPoolExecutor(CPU_COUNT, MAXIMUM_POOL_SIZE, KEEP_ALIVE, TimeUnit.SECONDS,
            sPoolWorkQueue, sThreadFactory, rejectionHandler);


    public static <T> Future<T> submitToFixedPool(Callable<T> task) {
        return fixedPool.submit(task);
    }

    public static <T> Future<T> submitToIoPool(Callable<T> task) {
        // Exceptions thrown by the task are held in the returned Future rather than thrown here.
        return ioExecutor.submit(task);
    }

    public static void executeOnFixedPool(Runnable task) {
        fixedPool.execute(task);
    }

    public static void executeIoTask(Runnable task) {
        ioExecutor.execute(task);
        int ocoreSize = ioExecutor.getCorePoolSize();
        int tactiveCount = ioExecutor.getActiveCount();
        if (DEBUG) {
            LogUtil.log(TAG, "executeIOTask coreSize = " + ocoreSize + ", queueSize = " + sPoolWorkQueue.size() + ", size = " + ioExecutor.getPoolSize()
                    + ", " + tactiveCount);
        }

        // 队列中有等待任务且线程都在忙时扩大核心线程数，空闲时恢复
        if (sPoolWorkQueue.size() > 0 && tactiveCount >= CPU_COUNT) {
            // With 4 processors, 2 queued tasks and 4 active threads raise the core size to 8; a
            // later call with 3 active threads sets it back to 4.
            if (BUSY_CORE_POOL_SIZE != ocoreSize) {
                ioExecutor.setCorePoolSize(BUSY_CORE_POOL_SIZE);
            }
        } else if (CPU_COUNT != ocoreSize && tactiveCount < CPU_COUNT) {
            ioExecutor.setCorePoolSize(CPU_COUNT);
        }

        if (DEBUG) {
            LogUtil.log(TAG, "executeIOTask coreSize = " + ioExecutor.getCorePoolSize() + ", queueSize = " + sPoolWorkQueue.size() + ", size = "
                    + ioExecutor.getPoolSize() + ", activesize = " + ioExecutor.getActiveCount());
        }
    }

    public static void shutdown() {
        fixedPool.shutdown();
        ioExecutor.shutdown();
    }
}
