/*
 * Handles cancelling the no-network dialog in CaptureActivity: it dismisses the dialog, clears
 * dialogShowing so decodes are accepted again, and restarts the preview immediately.
 */
package com.obtatec.client.business.zxing.qrcode;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnCancelListener {
    final CaptureActivity captureActivity;

    DialogCancelListener(CaptureActivity captureActivity) {
        this.captureActivity = captureActivity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        dialog.dismiss();
        captureActivity.dialogShowing = false;
        captureActivity.restartPreviewAfterDelay(0L);
    }
}
