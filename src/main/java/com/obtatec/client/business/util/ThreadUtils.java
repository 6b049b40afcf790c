/*
 * Runs tasks on one shared cached thread pool, which creates threads as needed and reuses idle
 * ones, and a rejected task is printed and dropped. removeCallbacks acts on the application's
 * main-thread handler rather than the pool, so it cannot cancel pooled tasks.
 */
package com.obtatec.client.business.util;

import com.obtatec.client.GNApplication;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;

public class ThreadUtils {
    public static void post(Runnable task) {
    	try {		
    		threadPool.execute(task);	
    	} catch(RejectedExecutionException e) {
    		e.printStackTrace();
    	}
    }
    
    public static void removeCallbacks(Runnable runnable) {
        GNApplication.getMainHandler().removeCallbacksAndMessages(runnable);
    }
    
    private static final ExecutorService threadPool = Executors.newCachedThreadPool();
}
