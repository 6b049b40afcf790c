/*
 * Runnable whose run calls ErrorCacheTask.reportCachedErrors; run never reads the stored loader.
 */
package com.obtatec.sdk.ad.asdkBase.core.adload;

import com.obtatec.sdk.ad.asdkBase.core.errorcache.ErrorCacheTask;

class ReportRunnable implements Runnable {
    final AdActionHandler loader;

    ReportRunnable(AdActionHandler loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        ErrorCacheTask.reportCachedErrors();
    }
}
