package com.obtatec.sdk.ad.asdkBase.core.adload;

import android.content.DialogInterface;

import com.obtatec.sdk.ad.asdkBase.common.listener.AdDisplayType;

/**
 * Dialog cancel handler that forwards type 33 to the optional listener. It starts no download and
 * makes no report.
 */
class DialogCancelListener implements DialogInterface.OnCancelListener {
    final AdActionHandler loader;
    final AdDisplayType listener;

    DialogCancelListener(AdActionHandler loader, AdDisplayType listener) {
        this.loader = loader;
        this.listener = listener;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (listener != null) {
            listener.onTypeChanged(33);
        }
    }
}
