package com.obtatec.client.activity.webViewPage;

import android.graphics.Bitmap;
import android.view.View;

import com.obtatec.client.business.util.LogUtil2;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Callbacks only log, except the Bitmap overload, which stores the image for sharing.
 */
class ShareIconLoadListener implements ImageLoadingListener {

	final ShareImageRunnable owner;

	ShareIconLoadListener(ShareImageRunnable shareImageRunnable) {
		this.owner = shareImageRunnable;
	}

	public void onLoadingStarted(String str, View view) {
		LogUtil2.log("BaseWebViewActivity", LogUtil2.getThreadName());
	}

	/**
	 * A failed load leaves shareBitmap unchanged, so an earlier bitmap may still be shared.
	 */
	public void onLoadingFailed(String str, View view, FailReason failReason) {
		LogUtil2.log("BaseWebViewActivity", LogUtil2.getThreadName());
	}

	/**
	 * The latest completed load wins when several image URLs are requested in turn.
	 */
	public void onLoadingComplete(String str, View view, Bitmap bitmap) {
		LogUtil2.log("BaseWebViewActivity", LogUtil2.getThreadName());
		this.owner.activity.shareBitmap = bitmap;
	}

	public void onLoadingCancelled(String str, View view) {
		LogUtil2.log("BaseWebViewActivity", LogUtil2.getThreadName());
	}
}
