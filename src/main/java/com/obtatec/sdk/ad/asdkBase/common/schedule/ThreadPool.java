/*
 * Wraps a ThreadPoolExecutor that is built from the stored sizes on first use and rebuilt whenever
 * execute finds it shut down, so a pool can be stopped and used again. Every method is
 * synchronized on the instance, so a shutdown cannot land between execute's shut-down check and
 * its hand-off. The queue is an unbounded LinkedBlockingQueue, so threads beyond corePoolSize are
 * never added, and keep-alive applies only to such extra threads. Tasks go in through execute
 * rather than submit, so the queue holds the caller's own Runnable objects, which removeTask and
 * hasTask can then match by equals.
 */
package com.obtatec.sdk.ad.asdkBase.common.schedule;

import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 功能描述：线程池封装，线程池关闭后再次执行任务时会重新创建
 */
public class ThreadPool {

    private int corePoolSize ;

    private int maxPoolSize ;

    private long keepAliveSeconds ;

    private ThreadPoolExecutor executor;

    /**
     * @param keepAliveSeconds 空闲线程存活的时间(单位秒)
     */
    ThreadPool(int corePoolSize,int maxPoolSize,long keepAliveSeconds){
        // Nothing is started here; the executor is created by the first execute.
        this.corePoolSize = corePoolSize ;
        this.maxPoolSize = maxPoolSize ;
        this.keepAliveSeconds = keepAliveSeconds ;

    }

    public synchronized void execute(Runnable runnable){

        // A null runnable is ignored.
        if(runnable != null){

            if(executor == null || executor.isShutdown()){
                executor = new ThreadPoolExecutor(corePoolSize, maxPoolSize, keepAliveSeconds,TimeUnit.SECONDS,
                        new LinkedBlockingQueue<Runnable>(),
                        Executors.defaultThreadFactory(),
                        new ThreadPoolExecutor.AbortPolicy()) ;

            }

            executor.execute(runnable);

        }

    }

    /**
     * 从队列中移除第一个相同的task，false没有移除元素
     * @param runnable
     * @return
     */
    public synchronized boolean removeTask(Runnable runnable){

        // Admits a live executor, or one that is shut down but still draining. A missing or
        // terminated executor gives false. Only queued tasks can be removed, not ones a worker has
        // already taken.
        if (executor != null && (!executor.isShutdown() || executor.isTerminating())) {
            return executor.getQueue().remove(runnable);
        }else{
            return false ;
        }

    }

    public synchronized boolean hasTask(Runnable runnable){

        if (executor != null && (!executor.isShutdown() || executor.isTerminating())) {
            return executor.getQueue().contains(runnable);
        }else{
            return false ;
        }

    }


    /**
     * 立即停止，不执行队列中的任务
     */
    public synchronized void stop(){
        // shutdownNow interrupts running workers and discards queued tasks; the next execute
        // builds a new executor.
        if(executor != null && (!executor.isShutdown() || executor.isTerminating())){
            executor.shutdownNow() ;
        }
    }

    /**
     * 执行完队列中的任务才会停止
     */
    public synchronized void shutdown(){
        // Queued and running tasks still complete, and a later execute builds a new executor even
        // while the old one drains.
        if(executor != null && (!executor.isShutdown() || executor.isTerminating())){
            executor.shutdown() ;
        }
    }


}
