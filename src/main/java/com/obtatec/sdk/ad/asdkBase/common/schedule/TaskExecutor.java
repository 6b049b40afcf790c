package com.obtatec.sdk.ad.asdkBase.common.schedule;

import java.util.HashMap;
import java.util.Map;

/**
 * 功能描述：将任务丢入线程池执行<br>
 */
public class TaskExecutor {

    public static final String  DEFAULT_POOL_NAME = "DEFAULT_SINGLE_POOL_NAME" ;

    /**
     * 有缓存的线程池，该线程池中的线程空闲5秒后，将会被关闭
     */
    private static volatile TaskExecutor2 cachedPool = null ;
    /**
     * 缓存池的双锁模式
     */
    private static Object cachedPoolLock = new Object();
    /**
     * 双缓存池，公用的
     */
    private static volatile TaskExecutor2 dualPool = null ;

    private static Object dualPoolLock = new Object();

    private static volatile TaskExecutor2 ioPool = null ;

    private static Object ioPoolLock = new Object();

    private static volatile TaskExecutor2 backgroundPool = null ;

    private static Object backgroundPoolLock = new Object();

    private static Map<String,TaskExecutor2> mMap = new HashMap<String,TaskExecutor2>();

    private static Object mapLock = new Object() ;

    public static TaskExecutor2 getIoPool(){


        // Double-checked: the lock is taken only while the pool is still unset.
        if(ioPool == null){
            synchronized (ioPoolLock) {
                if(ioPool == null){
                    // Three threads; because the queue is unbounded, extra tasks wait instead of
                    // adding threads.
                    ioPool = new TaskExecutor2(3, 3, 5L);
                }
            }
        }
        return ioPool;
    }

    public static TaskExecutor2 getBackgroundPool(){


        if(backgroundPool == null){
            synchronized (backgroundPoolLock) {
                if(backgroundPool == null){
                    backgroundPool = new TaskExecutor2(3, 3, 5L);
                }
            }
        }
        return backgroundPool;
    }


    /**
     * 获取带缓存的线程池，空闲5秒后线程释放
     */
    public static TaskExecutor2 getCachedPool(){

        if(cachedPool == null){
            synchronized (cachedPoolLock) {
                if(cachedPool == null){
                    // The maximum of 5 is never reached: with an unbounded queue no thread beyond
                    // the 3 core threads is started.
                    cachedPool = new TaskExecutor2(3, 5, 5L);
                }
            }
        }
        return cachedPool;
    }

    /**
     * 有缓存的线程池
     */
    public static TaskExecutor2 getDualPool(){

        if(dualPool == null){
            synchronized (dualPoolLock) {
                if(dualPool == null){
                    // Two threads serve every task submitted to the shared dual pool.
                    dualPool = new TaskExecutor2(2, 2, 5L);
                }
            }
        }
        return dualPool;
    }

    /**
     * 默认的单池，有队列，但一次只能执行一个任务
     */
    public static TaskExecutor2 getSinglePool(){
        return getPool(DEFAULT_POOL_NAME);
    }

    /**
     * The same name returns the same pool until onDestroy clears the map; each such pool runs one
     * task at a time.
     */
    public static TaskExecutor2 getPool(String poolName){

        synchronized (mapLock) {

            TaskExecutor2 pool = mMap.get(poolName);

            if(pool == null){
                pool = new TaskExecutor2(1, 1, 1L);
                mMap.put(poolName,pool);
            }

            return pool;

        }

    }

    /**
     * Named pools finish their queued tasks before stopping, while the background pool drops its
     * queue and interrupts running work. Later getPool calls build new pools.
     */
    public static void onDestroy() {

        synchronized (mapLock) {
            for(String key:mMap.keySet()){
                TaskExecutor2 pool = mMap.get(key);
                pool.shutdown();
            }
            mMap.clear();
        }

        getBackgroundPool().stop();


    }




}
