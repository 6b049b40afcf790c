/*
 * Handles a tap on the browse-history delete button by logging an edit event with code 1, then
 * showing a dialog built from the activity's selection count and delete callback.
 */
package com.obtatec.client.activity.history;

import android.app.Dialog;
import android.view.View;

import com.obtatec.client.business.util.DialogFactory;

class BrowseDeleteListener implements View.OnClickListener {
    
    final GnBrowseHistoryActivity activity;

    BrowseDeleteListener(GnBrowseHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.trackEditEvent(1);
        Dialog dialog = DialogFactory.buildBrowseHistoryDialog(activity, activity.selectedCount, activity.deleteCallback);
        dialog.show();
    }
}
