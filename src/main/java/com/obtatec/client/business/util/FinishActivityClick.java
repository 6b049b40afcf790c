/*
 * Finishes the stored activity when a dialog button is pressed, then plays the shared exit
 * animation on that activity.
 */
package com.obtatec.client.business.util;

import android.app.Activity;
import android.content.DialogInterface;

final class FinishActivityClick implements DialogInterface.OnClickListener {
    final Activity activity;

    FinishActivityClick(Activity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialoginterface, int j) {
        activity.finish();
        CommonUtils.playExitAnimation(activity);
    }
}
