package com.obtatec.client.business.util;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/**
 * Result toasts of a page: a success shows briefly at the bottom, a failure longer in the middle
 * of the screen. Nothing is shown once the page has lost its activity.
 */
public class LinkOpener {

    public static void showToast(Context context, String msg, boolean isSuccess) {
        if (context == null || msg == null) {
            return;
        }
        Toast toast = Toast.makeText(context, msg, isSuccess ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG);
        if (!isSuccess) {
            toast.setGravity(Gravity.CENTER, 0, 0);
        }
        toast.show();
    }

    /** The same toast, posted to the activity's UI thread, for callers on worker threads. */
    public static void showToastOnActivity(final Activity activity, final String msg, final boolean isSuccess) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showToast(activity, msg, isSuccess);
            }
        });
    }
}
