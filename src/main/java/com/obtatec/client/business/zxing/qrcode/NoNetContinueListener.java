package com.obtatec.client.business.zxing.qrcode;

import android.view.View;

/**
 * The button of the "unknown / no network" dialog: closes it and scans again.
 */
class NoNetContinueListener implements View.OnClickListener {
    final CaptureActivity captureActivity;

    NoNetContinueListener(CaptureActivity captureActivity) {
        this.captureActivity = captureActivity;
    }

    @Override
    public void onClick(View v) {
        if (captureActivity.unknownDialog != null) {
            captureActivity.unknownDialog.dismiss();
        }
        captureActivity.dialogShowing = false;
        captureActivity.restartPreviewAfterDelay(0L);
    }
}
