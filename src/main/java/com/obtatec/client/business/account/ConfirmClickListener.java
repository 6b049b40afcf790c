/*
 * Click handler for the no-amigo dialog's confirm view: it starts login through the manager's
 * callback first, then dismisses the no-amigo dialog if it is showing.
 */
package com.obtatec.client.business.account;

import android.view.View;
import android.view.View.OnClickListener;

class ConfirmClickListener implements OnClickListener {

    final AccountDialogManager owner;

    ConfirmClickListener(AccountDialogManager accountDialogManager) {
        owner = accountDialogManager;
    }

    @Override
    public void onClick(View v) {
        owner.notifyLoginFinished();
        owner.dismissDialog(owner.noAmigoDialog);
    }
}
