/*
 * Closes the dialog on a button press and does nothing else, whichever button index the dialog
 * passes in.
 */
package com.obtatec.client.business.util;

import android.content.DialogInterface;

final class DialogDismisserFourth implements DialogInterface.OnClickListener {
    DialogDismisserFourth() {
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
