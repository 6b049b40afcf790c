/*
 * Hands out shared ThreadPool instances: four fixed pools created lazily on first request, plus
 * single-thread pools looked up by name and kept in a map. Each fixed pool uses double-checked
 * locking, pairing a volatile field with its own lock object, so concurrent first calls build just
 * one instance. Named pools are created under mapLock on first lookup and live until onDestroy,
 * which drains and discards them and force-stops the background pool. Because each ThreadPool
 * rebuilds its executor on the next execute, pool references handed out earlier still run tasks
 * after onDestroy.
 */
package com.obtatec.sdk.ad.asdkBase.common.schedule;

import java.util.HashMap;
import java.util.Map;

/**
 * 功能描述：将任务丢入线程池执行<br>
 */
public class TaskExecutor {

    /**
     * Key under which getSinglePool registers its pool, so getPool with this same string returns
     * that same pool.
     */
    public static final String  DEFAULT_POOL_NAME = "DEFAULT_SINGLE_POOL_NAME" ;

    /**
     * 有缓存的线程池，该线程池中的线程空闲5秒后，将会被关闭
     */
    private static volatile ThreadPool cachedPool = null ;
    /**
     * 缓存池的双锁模式
     */
    private static Object cachedPoolLock = new Object();
    /**
     * 双缓存池，公用的
     */
    private static volatile ThreadPool dualPool = null ;

    private static Object dualPoolLock = new Object();

    private static volatile ThreadPool ioPool = null ;

    private static Object ioPoolLock = new Object();

    private static volatile ThreadPool backgroundPool = null ;

    private static Object backgroundPoolLock = new Object();

    /**
     * Named single-thread pools; read and written only inside mapLock, since HashMap is not
     * thread-safe.
     */
    private static Map<String,ThreadPool> mMap = new HashMap<String,ThreadPool>();

    private static Object mapLock = new Object() ;

    public static ThreadPool getIoPool(){


        // The unlocked null check skips the lock once the pool exists, and the second check inside
        // the lock stops two racing first callers from each building one; volatile makes the new
        // pool visible to other threads.
        if(ioPool == null){
            synchronized (ioPoolLock) {
                if(ioPool == null){
                    ioPool = new ThreadPool(3, 3, 5L);
                }
            }
        }
        return ioPool;
    }

    public static ThreadPool getBackgroundPool(){


        if(backgroundPool == null){
            synchronized (backgroundPoolLock) {
                if(backgroundPool == null){
                    backgroundPool = new ThreadPool(3, 3, 5L);
                }
            }
        }
        return backgroundPool;
    }


    /**
     * 获取带缓存的线程池，空闲5秒后线程释放
     */
    public static ThreadPool getCachedPool(){

        if(cachedPool == null){
            synchronized (cachedPoolLock) {
                if(cachedPool == null){
                    // The max of 5 matters only when the queue is full, and ThreadPool uses an
                    // unbounded queue, so at most 3 threads run here.
                    cachedPool = new ThreadPool(3, 5, 5L);
                }
            }
        }
        return cachedPool;
    }

    /**
     * 有缓存的线程池
     */
    public static ThreadPool getDualPool(){

        if(dualPool == null){
            synchronized (dualPoolLock) {
                if(dualPool == null){
                    dualPool = new ThreadPool(2, 2, 5L);
                }
            }
        }
        return dualPool;
    }

    /**
     * 默认的单池，有队列，但一次只能执行一个任务
     */
    public static ThreadPool getSinglePool(){
        return getPool(DEFAULT_POOL_NAME);
    }

    /**
     * Returns the pool stored under poolName, creating a single-thread pool (1 core, 1 max, 1
     * second keep-alive) on first use, so tasks given to one name run one at a time in submission
     * order. A null name is a valid HashMap key and gets its own pool.
     */
    public static ThreadPool getPool(String poolName){

        synchronized (mapLock) {

            ThreadPool pool = mMap.get(poolName);

            if(pool == null){
                pool = new ThreadPool(1, 1, 1L);
                mMap.put(poolName,pool);
            }

            return pool;

        }

    }

    /**
     * Named pools shut down gracefully, so their queued tasks still finish, and the map is cleared
     * so later getPool calls build new pools. The background pool is stopped at once instead,
     * dropping its queue; the io, cached and dual pools are left running.
     */
    public static void onDestroy() {

        synchronized (mapLock) {
            for(String key:mMap.keySet()){
                ThreadPool pool = mMap.get(key);
                pool.shutdown();
            }
            mMap.clear();
        }

        getBackgroundPool().stop();


    }




}
