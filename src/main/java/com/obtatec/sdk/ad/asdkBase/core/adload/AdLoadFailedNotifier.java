/*
 * Runnable that passes a stored failure message and code to the loader's startListener. The
 * listener is read when run executes, not at construction, and a null listener drops the failure.
 */
package com.obtatec.sdk.ad.asdkBase.core.adload;

import com.obtatec.sdk.ad.asdkBase.common.util.AdLog;

class AdLoadFailedNotifier implements Runnable {
    final AdActionHandler loader;
    final String errorMsg;
    final int errorCode;

    AdLoadFailedNotifier(AdActionHandler loader, String errorMsg, int errorCode) {
        this.loader = loader;
        this.errorMsg = errorMsg;
        this.errorCode = errorCode;
    }

    @Override
    public void run() {
        if (loader.startListener != null) {
            AdLog.debug("onAdLoadFailed errorMsg:" + errorMsg);
            AdLog.debug("onAdLoadFailed errorCode:" + errorCode);
            loader.startListener.onFailed(errorMsg, errorCode);
        }
    }
}
