/*
 * Creates threads whose bodies are wrapped in PriorityRunnable with one fixed priority, and
 * numbers their names from 1.
 */
package com.obtatec.client.business.util;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

final class PriorityThreadFactory implements ThreadFactory {
    /**
     * Atomic, so threads created at the same time still get distinct numbers.
     */
    private final AtomicInteger mCount = new AtomicInteger(1);
    private final int priority;

    public PriorityThreadFactory(int priority) {
        this.priority = priority;
    }

    public Thread newThread(Runnable r) {
        return new Thread(new PriorityRunnable(r, priority), "GN_GOU multipleExecutor Thread #" + mCount.getAndIncrement());
    }
}
