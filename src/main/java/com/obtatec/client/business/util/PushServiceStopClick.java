/*
 * Stops the push service through the shared helper when a button is pressed; the dialog is not
 * dismissed here.
 */
package com.obtatec.client.business.util;

import android.content.DialogInterface;

final class PushServiceStopClick implements DialogInterface.OnClickListener {
    PushServiceStopClick() {
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int i) {
        CommonUtils.stopPushService();
    }
}
