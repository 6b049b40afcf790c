/*
 * Confirm handler for the browse-history screen: the fragment's adapter applies the pending edit
 * first, and then the activity records edit action 2.
 */
package com.obtatec.client.business.util;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;

import com.obtatec.client.activity.history.GnBrowseHistoryActivity;
import com.obtatec.client.activity.history.HistoryFragment;

final class HistoryBrowseConfirm implements DialogInterface.OnClickListener {
    final Activity activity;
    final Fragment fragment;

    HistoryBrowseConfirm(Fragment fragment, Activity activity) {
        this.fragment = fragment;
        this.activity = activity;
    }

    /**
     * Both casts assume the fragment is a HistoryFragment and the activity a
     * GnBrowseHistoryActivity; with any other type the click throws ClassCastException.
     */
    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int i) {
        ((HistoryFragment) this.fragment).adapter.onConfirmed();
        ((GnBrowseHistoryActivity) this.activity).recordEditAction(2);
    }
}
