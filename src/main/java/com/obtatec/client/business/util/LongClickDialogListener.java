/*
 * Lets a dialog button run a view long-click listener, so one action can be started from both
 * places; the listener gets a null view and its boolean result is dropped.
 */
package com.obtatec.client.business.util;

import android.content.DialogInterface;
import android.view.View;

final class LongClickDialogListener implements DialogInterface.OnClickListener {
    final View.OnLongClickListener longClickListener;

    LongClickDialogListener(View.OnLongClickListener onLongClickListener) {
        this.longClickListener = onLongClickListener;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int i) {
        this.longClickListener.onLongClick(null);
    }
}
