/*
 * Reset button of the 2G switch dialog. It commits 0 to the twoginfo preference, then posts a
 * TwogResetRunnable to the main handler to run 60 ms later.
 */
package com.obtatec.client.business.util;

import android.content.Context;
import android.content.DialogInterface;

import com.obtatec.client.GNApplication;

final class TwogResetListener implements DialogInterface.OnClickListener {
    final Context context;
    TwogResetListener(Context context) {
        this.context = context;
    }
    
    public void onClick(DialogInterface dialog, int which) {
        DialogFactory.saveTwogInfo(context, 0);
        GNApplication.getMainHandler().postDelayed(new TwogResetRunnable(this),
                60L);
    }
}
