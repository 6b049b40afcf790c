package com.zaltavia.statistics.core;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zaltavia.statistics.config.UploadTask;
import com.zaltavia.statistics.util.LogUtils;

/**
 * Handler of the worker thread. Message 599: an upload has not finished within its time, so a new
 * upload may start.
 */
class WorkHandler extends Handler {

    static final int MSG_UPLOAD_TIMEOUT = 599;

    private final StatisticsManager manager;

    WorkHandler(StatisticsManager manager, Looper looper) {
        super(looper);
        this.manager = manager;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == MSG_UPLOAD_TIMEOUT) {
            LogUtils.warn("ZaltaViaManager", "upload timeout");
            UploadTask.onTimeout();
        } else {
            super.handleMessage(msg);
        }
    }
}
