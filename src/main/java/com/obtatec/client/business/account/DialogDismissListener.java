/*
 * Runs when the countdown dialog closes, however it closes: it removes pending ticks and sets the
 * manager's mHandler to null, so none fire afterwards.
 */
package com.obtatec.client.business.account;

import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;

class DialogDismissListener implements OnDismissListener {

    final AccountDialogManager owner;
    
    DialogDismissListener(AccountDialogManager accountDialogManager) {
        owner = accountDialogManager;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        owner.mHandler.removeMessages(0);
        owner.mHandler = null;
    }
}
