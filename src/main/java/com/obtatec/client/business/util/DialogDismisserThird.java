/*
 * Dismisses the dialog when any button wired to it is pressed; the button index has no effect on
 * this.
 */
package com.obtatec.client.business.util;

import android.content.DialogInterface;

final class DialogDismisserThird implements DialogInterface.OnClickListener {
    DialogDismisserThird() {
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
