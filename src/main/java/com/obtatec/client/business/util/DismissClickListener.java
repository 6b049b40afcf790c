/*
 * Dialog button handler whose onClick is empty; buildFinishDialog uses it for the negative button.
 */
package com.obtatec.client.business.util;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
    
}
