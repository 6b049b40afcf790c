/*
 * Handles the image loader's callbacks for a comment row's avatar. A completed load with a bitmap
 * and a failed load both queue a runnable that sizes avatarImage to match dropDownAnchor, while
 * start does nothing and cancel only logs.
 */
package com.obtatec.client.view.adapter;

import android.graphics.Bitmap;
import android.view.View;

import com.obtatec.client.business.util.LogUtil;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class ImageLoadListener implements ImageLoadingListener {
    final CommentsAdapter adapter;
    final CommentViewHolder holder;

    ImageLoadListener(CommentsAdapter adapter, CommentViewHolder commentViewHolder) {
        this.adapter = adapter;
        this.holder = commentViewHolder;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // A null bitmap on completion is only logged, so the avatar's layout parameters are left
        // as they were.
        if (loadedImage == null) {
            LogUtil.log("CommentsAdapter", LogUtil.getThreadName() + "Error: loadedImage == null");
        } else {
            // The 20 ms delay gives the view a chance to lay out before the anchor's size is read;
            // on failure the same resize is posted without delay.
            this.holder.avatarImage.postDelayed(new DelayedLayoutSizeRunnable(this), 20);
        }
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        LogUtil.log("CommentsAdapter", LogUtil.getThreadName());
        this.holder.avatarImage.post(new LayoutSizeRunnable(this));
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        LogUtil.log("CommentsAdapter", LogUtil.getThreadName());
    }
}
