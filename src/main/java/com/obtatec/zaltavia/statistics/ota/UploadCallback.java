package com.obtatec.zaltavia.statistics.ota;

import com.obtatec.zaltavia.statistics.ota.task.UploadTask;
import com.obtatec.zaltavia.statistics.ota.util.LogUtil;

import java.util.Queue;

/**
 * Told how one upload task ended; goes on with the rest of the queue either way (a failed task
 * keeps its rows for the next run).
 */
public class UploadCallback {

    private final UploadService service;
    private final UploadTask task;
    private final Queue<UploadTask> queue;

    UploadCallback(UploadService service, UploadTask task, Queue<UploadTask> queue) {
        this.service = service;
        this.task = task;
        this.queue = queue;
    }

    public void onSuccess() {
        LogUtil.info("upload done: " + task);
        service.processQueue(queue);
    }

    public void onFailure(Exception e) {
        LogUtil.info("upload failed: " + task + " " + e);
        service.processQueue(queue);
    }
}
