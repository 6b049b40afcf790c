package com.obtatec.client.activity.home;

import android.graphics.Bitmap;
import android.view.View;

import com.obtatec.client.business.util.LogUtil2;
import com.nostra13.universalimageloader.core.assist.FailReason;

class CategoryImageLoadListener implements com.nostra13.universalimageloader.core.d.a_2 {
    final CategoryFragment fragment;

    CategoryImageLoadListener(CategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(String imageUri, View view) {
        LogUtil2.logd("CategoryFragment_Tag", LogUtil2.getThreadName());
        this.fragment.bannerImage.setVisibility(0);
        this.fragment.bannerImage.setImageBitmap(null);
    }

    @Override
    public void a(String imageUri, View view, FailReason failReason) {
        LogUtil2.logd("CategoryFragment_Tag", LogUtil2.getThreadName());
    }

    @Override
    public void a(String imageUri, View view, Bitmap loadedImage) {
        LogUtil2.logd("CategoryFragment_Tag", LogUtil2.getThreadName());
        this.fragment.bannerImage.requestFocus();
        this.fragment.bannerImage.setImageBitmap(loadedImage);
    }

    @Override
    public void b(String imageUri, View view) {
    }
}
