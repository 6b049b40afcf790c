package com.obtatec.client.business.zxing.qrcode;

import android.view.View;

/**
 * "Continue scanning" on the result dialog: closes it (its dismiss listener clears dialogShowing)
 * and starts the preview again.
 */
class ContinueScanListener implements View.OnClickListener {
    final CaptureActivity captureActivity;

    ContinueScanListener(CaptureActivity captureActivity) {
        this.captureActivity = captureActivity;
    }

    @Override
    public void onClick(View v) {
        if (captureActivity.dangerDialog != null) {
            captureActivity.dangerDialog.dismiss();
        }
        captureActivity.dialogShowing = false;
        captureActivity.restartPreviewAfterDelay(0L);
    }
}
