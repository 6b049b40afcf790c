/*
 * Forwards each click to GnBrowseHistoryActivity.switchEditMode and holds no state of its own.
 */
package com.obtatec.client.activity.history;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
    final GnBrowseHistoryActivity activity;

    RefreshClickListener(GnBrowseHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.switchEditMode();
    }
}
