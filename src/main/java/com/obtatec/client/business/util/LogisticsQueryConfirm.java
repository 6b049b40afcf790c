/*
 * Clears the query history of the logistics query screen when a dialog button is pressed; the
 * stored activity must be a LogisticsQueryActivity for the cast to work.
 */
package com.obtatec.client.business.util;

import android.app.Activity;
import android.content.DialogInterface;

import com.obtatec.client.activity.logisticsQuery.LogisticsQueryActivity;

final class LogisticsQueryConfirm implements DialogInterface.OnClickListener {
    final Activity activity;

    LogisticsQueryConfirm(Activity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        ((LogisticsQueryActivity) activity).clearHistory();
    }
}
