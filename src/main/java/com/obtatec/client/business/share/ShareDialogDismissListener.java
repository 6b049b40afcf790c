/*
 * When the share dialog is dismissed, hands the bitmap held by the holder's share content to
 * BitmapRecycler.recycle and then sets that bitmap to null on the share content.
 */
package com.obtatec.client.business.share;

import android.content.DialogInterface;

import com.obtatec.client.business.util.LogUtil;
import com.obtatec.framework.operation.image.BitmapRecycler;

class ShareDialogDismissListener implements DialogInterface.OnDismissListener {
	final ShareHolder holder;

	ShareDialogDismissListener(ShareHolder holder){
		this.holder = holder;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		LogUtil.log("GNShareDialog", LogUtil.getThreadName());
		BitmapRecycler.recycle(holder.shareContent.getBitmap());
		holder.shareContent.setBitmap(null);
	}
}
