/*
 * Ignores the button press entirely; any closing of the dialog is left to the dialog itself.
 */
package com.obtatec.client.business.util;

import android.content.DialogInterface;

final class NoOpClickListener implements DialogInterface.OnClickListener {
    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialog, int which) {
    }
}
