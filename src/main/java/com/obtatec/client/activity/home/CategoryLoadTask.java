package com.obtatec.client.activity.home;

import com.obtatec.client.business.util.LogUtil2;

class CategoryLoadTask implements Runnable {
    final CategoryFragment fragment;

    CategoryLoadTask(CategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        LogUtil2.log("CategoryFragment_Tag", LogUtil2.getThreadName());
        if (this.fragment.mPosition != 0) {
            this.fragment.resetGridPosition();
        }
        this.fragment.loadCategoryAt(this.fragment.mPosition);
    }
}
