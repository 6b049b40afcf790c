package com.obtatec.client.activity.home;

import android.graphics.Bitmap;
import android.view.View;

import com.obtatec.client.business.util.LogUtil;
import com.nostra13.universalimageloader.core.assist.FailReason;

class CategoryImageLoadListener implements com.nostra13.universalimageloader.core.listener.ImageLoadingListener {
    final CategoryFragment fragment;

    CategoryImageLoadListener(CategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        LogUtil.logd("CategoryFragment_Tag", LogUtil.getThreadName());
        this.fragment.adImage.setVisibility(View.VISIBLE);
        this.fragment.adImage.setImageBitmap(null);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        LogUtil.logd("CategoryFragment_Tag", LogUtil.getThreadName());
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        LogUtil.logd("CategoryFragment_Tag", LogUtil.getThreadName());
        this.fragment.adImage.requestFocus();
        this.fragment.adImage.setImageBitmap(loadedImage);
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }
}
