package com.obtatec.sdk.ad.asdkBase.core.adload;

import android.content.DialogInterface;

import com.obtatec.sdk.ad.asdkBase.common.listener.AdDisplayType;

/**
 * Dialog button handler that forwards type 33 to the optional listener. DialogCancelListener sends
 * the same type, so a listener cannot tell this button from a cancel by the type alone.
 */
class DialogDismissListener implements DialogInterface.OnClickListener {
    final AdActionHandler loader;
    final AdDisplayType listener;

    DialogDismissListener(AdActionHandler loader, AdDisplayType listener) {
        this.loader = loader;
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (listener != null) {
            listener.onTypeChanged(33);
        }
    }
}
