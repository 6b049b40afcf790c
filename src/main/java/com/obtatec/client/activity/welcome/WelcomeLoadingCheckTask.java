/*
 * Runnable posted by GNWelcomeActivity on a first launch; after logging the thread name it runs
 * proceedOrShowDialog.
 */
package com.obtatec.client.activity.welcome;

import com.obtatec.client.business.util.LogUtil;

class WelcomeLoadingCheckTask implements Runnable {
    final GNWelcomeActivity activity;

    WelcomeLoadingCheckTask(GNWelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        LogUtil.log("GNWelcomeActivity", LogUtil.getThreadName());
        this.activity.proceedOrShowDialog();
    }
}
