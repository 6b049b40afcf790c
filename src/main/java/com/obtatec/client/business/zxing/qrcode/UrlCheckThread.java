/*
 * Runs the URL safety check off the main thread: it checks the trimmed URL with the activity's
 * urlCheckManager and posts the result to urlCheckHandler as MSG_URL_RESULT.
 */
package com.obtatec.client.business.zxing.qrcode;

import tmsdk.common.module.urlcheck.UrlCheckResult;

class UrlCheckThread extends Thread {
    final CaptureActivity captureActivity;
    final String url;

    UrlCheckThread(CaptureActivity captureActivity, String url) {
        this.captureActivity = captureActivity;
        this.url = url;
    }

    @Override
    public void run() {
        UrlCheckResult urlRst = captureActivity.urlCheckManager.checkUrl(url.trim());
        captureActivity.urlCheckHandler.obtainMessage(CaptureActivity.MSG_URL_RESULT, urlRst).sendToTarget();

    }
}
