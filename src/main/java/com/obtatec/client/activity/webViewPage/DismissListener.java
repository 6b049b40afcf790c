/*
 * Dialog dismiss listener that keeps a reference to the share-menu runnable it was created for.
 */
package com.obtatec.client.activity.webViewPage;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnDismissListener{

	final ShareMenuRunnable owner;

	DismissListener(ShareMenuRunnable shareMenuRunnable) {
		this.owner = shareMenuRunnable;
	}

	public void onDismiss(DialogInterface dialogInterface) {
	}
}
