package com.obtatec.zaltavia.statistics.ota.upload.queue;

import android.content.Context;

import com.obtatec.zaltavia.statistics.ota.Constants;
import com.obtatec.zaltavia.statistics.ota.task.UploadTask;
import com.obtatec.zaltavia.statistics.ota.util.LogUtil;

import java.util.LinkedList;
import java.util.Queue;

/**
 * One upload task per event type, in the order of Constants.EventType.ALL_TYPE.
 */
public class UploadTaskQueue {

    private final Context context;
    private long startMillis;

    public UploadTaskQueue(Context context) {
        this.context = context;
    }

    public Queue<UploadTask> getTasks() {
        startMillis = System.currentTimeMillis();
        Queue<UploadTask> tasks = new LinkedList<UploadTask>();
        for (int type : Constants.EventType.ALL_TYPE) {
            tasks.add(new UploadTask(context, type));
        }
        return tasks;
    }

    public void finish() {
        LogUtil.info("upload queue finished in " + (System.currentTimeMillis() - startMillis) + " ms");
    }
}
