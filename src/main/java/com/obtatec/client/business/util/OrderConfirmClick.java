/*
 * Confirm handler for the order screen: the activity's adapter applies the pending edit, then edit
 * action 2 is recorded. The stored activity must be an OrderActivity.
 */
package com.obtatec.client.business.util;

import android.app.Activity;
import android.content.DialogInterface;

import com.obtatec.client.activity.history.OrderActivity;

final class OrderConfirmClick implements DialogInterface.OnClickListener {
    final Activity activity;

    OrderConfirmClick(Activity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        ((OrderActivity) activity).adapter.onConfirmed();
        ((OrderActivity) activity).recordEditAction(2);
    }
}
