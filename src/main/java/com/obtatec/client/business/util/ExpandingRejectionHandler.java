package com.obtatec.client.business.util;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

final class ExpandingRejectionHandler implements RejectedExecutionHandler {
    @Override
    public void rejectedExecution(Runnable task, ThreadPoolExecutor executor) {
        // expand the maximum pool size before rejecting the task, in hopes of
        // creating new threads to handle the task
        // (using increments of 10 to prevent continual thrashing)
        MultipleExecutor.ioExecutor.setMaximumPoolSize(MultipleExecutor.ioExecutor.getMaximumPoolSize() + 10);
        executor.execute(task);
    }
}
