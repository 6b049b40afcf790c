/*
 * Resizes an image view when the image loader finishes, so the view spans the screen width minus
 * 16dp and keeps the bitmap's aspect ratio. The loader's other callbacks only log the thread name.
 * The adapter supplies the context for screen width and dp conversion.
 */
package com.obtatec.client.view.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.obtatec.client.business.util.CommonUtils;
import com.obtatec.client.business.util.LogUtil;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

final class ImageScaleListener implements ImageLoadingListener {

    final CommentsAdapter adapter;

    ImageScaleListener(CommentsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        LogUtil.log("CommentsAdapter", LogUtil.getThreadName());
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        LogUtil.log("CommentsAdapter", LogUtil.getThreadName());
    }

    // Fits the image to the screen width minus padding, keeping its aspect ratio
    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        int iv_w = view.getWidth();
        int screen_W = CommonUtils.getScreenWidth(adapter.mContext);
        // 16dp is converted to pixels for the device density, so expectW is the target width in
        // pixels.
        int padding = CommonUtils.dip2px(adapter.mContext, 16);
        int expectW = screen_W - padding;
        int bm_W = loadedImage.getWidth();
        // The view's existing params are changed in place and set back, which requests a new
        // layout with the new size.
        ViewGroup.LayoutParams para = view.getLayoutParams();
        // Float division keeps the fraction; for example a 1080px screen at 3x density gives
        // padding 48 and expectW 1032, so a 516x300 bitmap gets scale 2.0 and height 600. The int
        // cast truncates the height.
        float scale = expectW / (float)bm_W;
        para.width = expectW;
        para.height = (int)(loadedImage.getHeight() * scale);
        view.setLayoutParams(para);
        LogUtil.log("CommentsAdapter", LogUtil.getThreadName() + " bm_W =" + bm_W + "  bm_H = " + loadedImage.getHeight() + " Scale= " + scale
                + " para.height = " + para.height
                + " para.width = " + para.width);
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        LogUtil.log("CommentsAdapter", LogUtil.getThreadName());
    }

}
