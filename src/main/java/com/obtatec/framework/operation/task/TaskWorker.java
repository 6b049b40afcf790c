/*
 * Lowers the calling thread to background priority and runs the task's doInBackground with
 * mParams. It passes the result to postResult.
 */
package com.obtatec.framework.operation.task;

import android.os.Process;

class TaskWorker extends TaskCallable {
    TaskWorker(AsyncTask task) {
        this.task = task;
    }

    final AsyncTask task;

    @Override
    public Object call() {
        // This is set before any work, so it stays true even if doInBackground throws.
        task.mTaskInvoked.set(true);

        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        return task.postResult(task.doInBackground(mParams));
    }

}
