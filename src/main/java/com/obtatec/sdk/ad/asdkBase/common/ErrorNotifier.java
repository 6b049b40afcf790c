/*
 * Runs on the main thread after AbsHjAd.onFailed posts it. Unless the code is INVALID_ID, it first
 * removes the ad's entry from requestedSlots so the slot can be requested again. It then forwards
 * the message and code to the ad's listener. For API and native ads there is no entry, so the
 * removal changes nothing.
 */
package com.obtatec.sdk.ad.asdkBase.common;

import com.obtatec.sdk.ad.asdkBase.common.util.AdLog;

class ErrorNotifier implements Runnable {
    final int errorCode;
    final String message;
    final AbsHjAd ad;

    ErrorNotifier(AbsHjAd ad, int errorCode, String message) {
        this.ad = ad;
        this.errorCode = errorCode;
        this.message = message;
    }

    @Override
    public void run() {
        // A duplicate-slot failure must not release the slot held by the other instance
        if(this.errorCode != ErrorCode.INVALID_ID) {
            AdLog.info("AbsHjAd.this.hashCode()    :    " + this.ad.hashCode());
            AbsHjAd.requestedSlots.remove(Integer.valueOf(this.ad.hashCode()));
        }

        // With no listener set, only the slot release takes effect.
        if(this.ad.listener != null) {
            this.ad.listener.onFailed(this.message, this.errorCode);
        }

    }
}
