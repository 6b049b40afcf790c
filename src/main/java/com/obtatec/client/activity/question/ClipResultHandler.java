/*
 * Receives the message CropBitmapTask sends once the cropped bitmap is saved; the message content
 * is ignored, the confirm button is re-enabled, result code 2007 is set and ClipPhotoActivity
 * finishes.
 */
package com.obtatec.client.activity.question;

import android.os.Handler;
import android.os.Message;

class ClipResultHandler extends Handler {
    final ClipPhotoActivity activity;

    ClipResultHandler(ClipPhotoActivity clipPhotoActivity) {
        this.activity = clipPhotoActivity;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        this.activity.confirmButton.setEnabled(true);
        this.activity.setResult(2007);
        this.activity.finish();
    }
}
