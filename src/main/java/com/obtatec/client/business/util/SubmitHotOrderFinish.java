/*
 * Exit confirm for the hot-order submit screen: the activity's own exit step runs first, then the
 * activity is finished and the shared exit animation plays.
 */
package com.obtatec.client.business.util;

import android.app.Activity;
import android.content.DialogInterface;

import com.obtatec.client.activity.hotorder.SubmitHotOrderActivity;

final class SubmitHotOrderFinish implements DialogInterface.OnClickListener {
    final Activity activity;

    SubmitHotOrderFinish(Activity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        ((SubmitHotOrderActivity) activity).onExitConfirmed();
        activity.finish();
        CommonUtils.playExitAnimation(activity);
    }
}
