/*
 * Crops the picture shown in ClipPhotoActivity's clip view to the selected rectangle and saves it
 * through the activity. It then posts an empty message to mHandler so ClipResultHandler can close
 * the screen. Any exception, from the drawable cast or an out-of-range rectangle, goes to
 * onClipFailed instead.
 */
package com.obtatec.client.activity.question;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

class CropBitmapTask implements Runnable {
    final ClipPhotoActivity activity;

    CropBitmapTask(ClipPhotoActivity clipPhotoActivity) {
        this.activity = clipPhotoActivity;
    }

    @Override
    public void run() {
        Bitmap createBitmap;
        try {
            Bitmap bitmap = ((BitmapDrawable) this.activity.clipLayout.getClipView().getDrawable()).getBitmap();
            // ratio between the bitmap's pixels and the displayed view's size
            this.activity.scale = ((float) bitmap.getWidth()) / this.activity.clipLayout.getClipView().getWidth();
            // View coordinates become bitmap pixels through the one width-based scale, truncated
            // to int. For example, a 2000 px bitmap shown 1000 px wide gives scale 2, so mLeft 150
            // with the view's left at 50 yields x 200, and a 300 px wide selection yields 600 px.
            createBitmap = Bitmap.createBitmap(bitmap, (int) ((this.activity.mLeft - this.activity.clipLayout.getClipView().getLeft()) * this.activity.scale), (int) ((this.activity.mTop - this.activity.clipLayout.getClipView().getTop()) * this.activity.scale), (int) ((this.activity.clipRight - this.activity.clipLeft) * this.activity.scale), (int) ((this.activity.clipBottom - this.activity.clipTop) * this.activity.scale));
            this.activity.saveBitmap(createBitmap);
            this.activity.mHandler.sendMessage(this.activity.mHandler.obtainMessage());
        } catch (Exception e) {
            e.printStackTrace();
            this.activity.onClipFailed();
        }
    }
}
