/*
 * Handles the load of the staff egg image. The loaded bitmap is displayed by the loader in its own
 * ImageView. Here it also becomes the back drawable of the avatar flip view, which is a different
 * view from the one the image was loaded into. Only then is the flip view's click flip turned on.
 * The other callbacks do nothing.
 */
package com.obtatec.client.business.upgrade;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.obtatec.client.view.widget.FlipImageView;
import com.nostra13.universalimageloader.core.assist.FailReason;

final class EggImageListener implements
        com.nostra13.universalimageloader.core.listener.ImageLoadingListener {
    /**
     * This is the avatar flip view, not the view the egg image is loaded into.
     */
    final FlipImageView flipImageView;

    EggImageListener(FlipImageView flipImageView) {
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
        // setClickFlip(true) is reached only after a back drawable has been set. A null bitmap, a
        // failed load or a cancelled load skips both calls.
        if (bitmap != null) {
            Drawable drawable = new BitmapDrawable(bitmap);
            // The bounds match the bitmap's pixel size, as they do for the avatar drawable.
            drawable.setBounds(0, 0, bitmap.getWidth(),
                    bitmap.getHeight());
            flipImageView.setBackDrawable(drawable);
            flipImageView.setClickFlip(true);
        }
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }
}
