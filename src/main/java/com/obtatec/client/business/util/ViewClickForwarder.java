/*
 * Passes a dialog button press on to a view click listener by calling it with a null view, so the
 * listener must not use its view argument.
 */
package com.obtatec.client.business.util;

import android.content.DialogInterface;
import android.view.View;

final class ViewClickForwarder implements DialogInterface.OnClickListener {
    final View.OnClickListener clickListener;

    ViewClickForwarder(View.OnClickListener onClickListener) {
        this.clickListener = onClickListener;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int i) {
        this.clickListener.onClick(null);
    }
}
