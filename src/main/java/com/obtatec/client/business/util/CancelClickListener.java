/*
 * Dialog button handler with an empty onClick, used for the exit dialog's hold-on button.
 */
package com.obtatec.client.business.util;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
