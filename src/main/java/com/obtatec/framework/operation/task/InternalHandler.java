/*
 * Runs on the handler's looper thread. Code 1 finishes the posting task with the first data
 * element. Code 2 passes the whole data array to onProgressUpdate. Any other code is ignored.
 */
package com.obtatec.framework.operation.task;

import android.os.Handler;
import android.os.Message;

class InternalHandler extends Handler {

    @SuppressWarnings({ "unchecked" })
    @Override
    public void handleMessage(Message message) {
        TaskResult result = (TaskResult) message.obj;
        switch (message.what) {
        case 1: // result posted
            result.task.finish(result.mData[0]);
            break;
        case 2: // progress posted
            result.task.onProgressUpdate(result.mData);
            break;
        default:
            break;
        }
    }
}
