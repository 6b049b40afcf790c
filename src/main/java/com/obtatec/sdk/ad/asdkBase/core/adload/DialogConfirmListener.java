package com.obtatec.sdk.ad.asdkBase.core.adload;

import android.content.DialogInterface;

import com.obtatec.sdk.ad.asdkBase.common.AbsHjAd;
import com.obtatec.sdk.ad.asdkBase.common.listener.AdDisplayType;

/**
 * Dialog button handler that forwards type 34 to the optional listener, then starts the ad's
 * download through loader.startDownload with the same listener. The download starts even when the
 * listener is null.
 */
class DialogConfirmListener implements DialogInterface.OnClickListener {
    final AdActionHandler loader;
    final AdDisplayType listener;
    final AbsHjAd.Ad ad;

    DialogConfirmListener(AdActionHandler loader, AdDisplayType listener, AbsHjAd.Ad ad) {
        this.loader = loader;
        this.listener = listener;
        this.ad = ad;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (listener != null) {
            listener.onTypeChanged(34);
        }

        // 点击对话框“确定”
        loader.startDownload(ad, listener);
    }
}
