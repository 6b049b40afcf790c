/*
 * Runnable that clears the upgrader's cache directory through ApkFileHelper; the handler starts it
 * on a new thread for message 10028.
 */
package com.obtatec.appupgrade.common;

import com.obtatec.appupgrade.common.http.ApkFileHelper;

class CacheCleanupTask implements Runnable {
    final UpgradeMessageHandler handler;
    final boolean force;

    CacheCleanupTask(UpgradeMessageHandler handler, boolean force) {
        this.handler = handler;
        this.force = force;
    }

    @Override
    public void run() {
        ApkFileHelper.cleanCache(handler.upgrader.mContext, handler.upgrader.info.getCacheDir(), force);
    }
}
