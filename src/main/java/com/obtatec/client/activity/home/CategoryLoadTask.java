package com.obtatec.client.activity.home;

import com.obtatec.client.business.util.LogUtil;

class CategoryLoadTask implements Runnable {
    final CategoryFragment fragment;

    CategoryLoadTask(CategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        LogUtil.log("CategoryFragment_Tag", LogUtil.getThreadName());
        if (this.fragment.mPosition != 0) {
            this.fragment.resetGridPosition();
        }
        this.fragment.loadCategoryAt(this.fragment.mPosition);
    }
}
