/*
 * Image-loading callbacks for ShareInfoRunnable; each logs the thread name, and only the completed
 * load changes state, saving the loaded bitmap as the activity's share bitmap.
 */
package com.obtatec.client.activity.webViewPage;

import android.graphics.Bitmap;
import android.view.View;

import com.obtatec.client.business.util.LogUtil;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class ShareImageLoadListener implements ImageLoadingListener {

	final ShareInfoRunnable owner;

	ShareImageLoadListener(ShareInfoRunnable shareInfoRunnable) {
		this.owner = shareInfoRunnable;
	}

	public void onLoadingStarted(String imageUri, View view) {
		LogUtil.log("BaseWebViewActivity", LogUtil.getThreadName());
	}

	/**
	 * On failure or cancellation the activity keeps whatever share bitmap it had before.
	 */
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		LogUtil.log("BaseWebViewActivity", LogUtil.getThreadName());
	}

	public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
		LogUtil.log("BaseWebViewActivity", LogUtil.getThreadName());
		// Shares the shareBitmap field with ShareIconLoadListener, so whichever load completes
		// last wins.
		this.owner.activity.shareBitmap = bitmap;
	}

	public void onLoadingCancelled(String imageUri, View view) {
		LogUtil.log("BaseWebViewActivity", LogUtil.getThreadName());
	}
}
