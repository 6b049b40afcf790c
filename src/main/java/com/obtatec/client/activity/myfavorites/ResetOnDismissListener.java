/*
 * Dismiss listener that sets the story page's dialogContent to an empty string each time the
 * dialog it is attached to closes.
 */
package com.obtatec.client.activity.myfavorites;

import android.content.DialogInterface;

class ResetOnDismissListener implements DialogInterface.OnDismissListener {
    final StoryDetailActivity activity;

    ResetOnDismissListener(StoryDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        this.activity.dialogContent = "";
    }
}
