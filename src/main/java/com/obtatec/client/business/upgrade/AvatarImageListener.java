/*
 * Receives the result of an asynchronous image load from Universal Image Loader. When a bitmap
 * arrives, it wraps the bitmap in a drawable sized to it and passes that to the flip view's
 * setDrawable. The started, failed and cancelled callbacks do nothing. UpgradeDialogs attaches one
 * to the load of the staff avatar URL.
 */
package com.obtatec.client.business.upgrade;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.obtatec.client.view.widget.FlipImageView;
import com.nostra13.universalimageloader.core.assist.FailReason;

final class AvatarImageListener implements
        com.nostra13.universalimageloader.core.listener.ImageLoadingListener {
    /**
     * This is the flip view to update, which is the same view the avatar is loaded into.
     */
    final FlipImageView flipImageView;

    AvatarImageListener(FlipImageView flipImageView) {
        this.flipImageView = flipImageView;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public void onLoadingFailed(String imageUri, View view,
            FailReason failReason) {
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
        // A null bitmap changes nothing, just as a failed load does.
        if (bitmap != null) {
            Drawable drawable = new BitmapDrawable(bitmap);
            // Bounds cover the bitmap's full pixel size, so a 96x96 bitmap gives bounds from 0,0
            // to 96,96.
            drawable.setBounds(0, 0, bitmap.getWidth(),
                    bitmap.getHeight());
            flipImageView.setDrawable(drawable);
        }
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }
}
