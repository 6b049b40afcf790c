/*
 * A Runnable that logs the thread it runs on and then tells the same-style activity's dataLoader
 * to reload. This lets a reload be handed to any handler or executor.
 */
package com.obtatec.client.activity.samestyle;

import com.obtatec.client.business.util.LogUtil;

/** 重新加载数据 */
class SameStyleReloadTask implements Runnable {
    final GNSameStyleActivity sameStyleActivity;

    SameStyleReloadTask(final GNSameStyleActivity sameStyleActivity) {
        this.sameStyleActivity = sameStyleActivity;
    }

    @Override
    public void run() {
        LogUtil.log("GNSameStyleActivity", LogUtil.getThreadName());
        this.sameStyleActivity.dataLoader.reload();
    }
}
