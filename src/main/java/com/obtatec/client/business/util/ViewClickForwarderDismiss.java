/*
 * Runs a view click listener with a null view and then dismisses the dialog, so the listener acts
 * while the dialog is still showing.
 */
package com.obtatec.client.business.util;

import android.content.DialogInterface;
import android.view.View;

final class ViewClickForwarderDismiss implements DialogInterface.OnClickListener {
    final View.OnClickListener clickListener;

    ViewClickForwarderDismiss(View.OnClickListener onClickListener) {
        this.clickListener = onClickListener;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int i) {
        this.clickListener.onClick(null);
        dialogInterface.dismiss();
    }
}
