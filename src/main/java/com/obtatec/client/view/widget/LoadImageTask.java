package com.obtatec.client.view.widget;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes the photo to clip (scaled down to about twice the screen width), corrects its rotation and
 * hands it to the layout's handler.
 */
class LoadImageTask implements Runnable {
    final PhotoClipLayout layout;
    final String path;

    LoadImageTask(PhotoClipLayout layout, String path) {
        this.layout = layout;
        this.path = path;
    }

    @Override
    public void run() {
        Bitmap bitmap = null;
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            decode(bounds);
            BitmapFactory.Options options = new BitmapFactory.Options();
            int sample = 1;
            int maxWidth = Math.max(1, layout.screenWidth * 2);
            while (bounds.outWidth / (sample * 2) >= maxWidth) {
                sample *= 2;
            }
            options.inSampleSize = sample;
            bitmap = decode(options);
            if (bitmap != null) {
                bitmap = layout.correctRotation(bitmap, new File(path));
            }
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        layout.clipBitmap = bitmap;
        layout.loadHandler.sendEmptyMessage(bitmap != null ? ClipImageHandler.MSG_LOADED : ClipImageHandler.MSG_FAILED);
    }

    private Bitmap decode(BitmapFactory.Options options) {
        InputStream in = layout.openImageStream(path);
        if (in == null) {
            return null;
        }
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            try {
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
