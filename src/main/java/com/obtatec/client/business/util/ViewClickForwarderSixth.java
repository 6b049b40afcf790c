/*
 * Turns a dialog button press into a view click with a null view; the wrapped listener must cope
 * with that null argument.
 */
package com.obtatec.client.business.util;

import android.content.DialogInterface;
import android.view.View;

final class ViewClickForwarderSixth implements DialogInterface.OnClickListener {
    final View.OnClickListener clickListener;

    ViewClickForwarderSixth(View.OnClickListener onClickListener) {
        this.clickListener = onClickListener;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int i) {
        this.clickListener.onClick(null);
    }
}
