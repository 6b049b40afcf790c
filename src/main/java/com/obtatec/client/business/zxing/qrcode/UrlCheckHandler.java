package com.obtatec.client.business.zxing.qrcode;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Brings the result of UrlCheckThread back to the main thread and hands it to the activity.
 */
class UrlCheckHandler extends Handler {
    private final WeakReference<CaptureActivity> activityRef;

    UrlCheckHandler(CaptureActivity captureActivity) {
        super(Looper.getMainLooper());
        activityRef = new WeakReference<CaptureActivity>(captureActivity);
    }

    @Override
    public void handleMessage(Message msg) {
        CaptureActivity captureActivity = activityRef.get();
        if (captureActivity != null && !captureActivity.isFinishing()) {
            captureActivity.handleUrlCheckResult(msg);
        }
    }
}
