package com.alibaba.nb.android.trade;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * SDK executor: execute() runs work on one background thread in order, post() runs it on the main
 * thread (callbacks to the app arrive there).
 */
public class AliTradeExecutor {

    private final ExecutorService worker = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "AliTradeSDK");
            t.setDaemon(true);
            return t;
        }
    });

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public void execute(Runnable task) {
        worker.execute(task);
    }

    public void post(Runnable task) {
        mainHandler.post(task);
    }

    public void shutdown() {
        worker.shutdown();
    }
}
