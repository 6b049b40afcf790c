/*
 * Watches the image load for a FloatingIconView and hides the floating ball through
 * FloatingViewManager when the image cannot be shown: on failure, on cancellation, or when loading
 * completes with a null bitmap. The start of loading and a completed load that yields a bitmap
 * leave the view unchanged.
 */
package com.obtatec.client.view.widget;

import android.graphics.Bitmap;
import android.view.View;

import com.obtatec.client.business.core.FloatingViewManager;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class ImageLoadStateListener implements ImageLoadingListener {
    final FloatingIconView iconView;

    ImageLoadStateListener(FloatingIconView floatingIconView) {
        iconView = floatingIconView;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        FloatingViewManager.hideFloatBall(iconView.mContext);
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // A completed load can still deliver no bitmap, so this case is treated the same as a
        // failure.
        if (loadedImage == null) {
            FloatingViewManager.hideFloatBall(iconView.mContext);
        }
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        FloatingViewManager.hideFloatBall(iconView.mContext);
    }
}
