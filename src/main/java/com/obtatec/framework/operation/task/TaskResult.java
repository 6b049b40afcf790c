/*
 * Pairs a task with varargs data for the handler to dispatch.
 */
package com.obtatec.framework.operation.task;

class TaskResult<Data> {
    TaskResult(AsyncTask task, Data... data) {
        this.task = task;
        mData = data;
    }

    final AsyncTask task;
    final Data[] mData;
}
