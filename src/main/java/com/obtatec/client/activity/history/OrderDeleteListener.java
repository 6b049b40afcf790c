/*
 * Handles a tap on the order delete button by logging the DELETE edit action, then showing a
 * dialog built with the activity's current selection count.
 */
package com.obtatec.client.activity.history;

import android.app.Dialog;
import android.view.View;

import com.obtatec.client.business.util.DialogFactory;

class OrderDeleteListener implements View.OnClickListener {
    
    final OrderActivity activity;

    OrderDeleteListener(OrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.recordEditAction(OrderActivity.DELETE); 
        Dialog dialog = DialogFactory.buildCountWithHintDialog(activity, activity.selectedCount);
        dialog.show();
    }
}
