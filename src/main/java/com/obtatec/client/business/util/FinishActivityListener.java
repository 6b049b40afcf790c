package com.obtatec.client.business.util;

import android.app.Activity;
import android.content.DialogInterface;

final class FinishActivityListener implements DialogInterface.OnClickListener {
    final Activity activity;
    FinishActivityListener(Activity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // finish() is requested first, then the exit animation is played on the same activity.
        activity.finish();
        CommonUtils.playExitAnimation(activity);
    }
}
