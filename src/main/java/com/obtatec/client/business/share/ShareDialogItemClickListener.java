/*
 * Item-click handler for a list dialog. Any item click shows the owning ShareDialogManager's
 * shareDialog and dismisses the given list dialog, whatever position was clicked.
 */
package com.obtatec.client.business.share;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

class ShareDialogItemClickListener implements AdapterView.OnItemClickListener {
    final ShareDialogManager owner;
    private AlertDialog dialog;

    public ShareDialogItemClickListener(final ShareDialogManager manager, AlertDialog dialog ) {
        owner = manager;
        this.dialog = dialog;
    }

    @Override
	public void onItemClick( AdapterView<?> arg0, View arg1, int position, long arg3 ) {
        owner.shareDialog.show();
        dialog.dismiss();
	}

}
