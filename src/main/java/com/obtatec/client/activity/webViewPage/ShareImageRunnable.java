/*
 * Records an image URL as the activity's share image and starts an asynchronous load of it, whose
 * bitmap ShareIconLoadListener stores when it arrives.
 */
package com.obtatec.client.activity.webViewPage;

import com.obtatec.client.business.util.LogUtil;
import com.obtatec.framework.operation.transfer.ImageLoaderManager;

class ShareImageRunnable implements Runnable {

	final BaseWebViewActivity activity;
	final String imageUrl;

	ShareImageRunnable(BaseWebViewActivity activity, String imageUrl) {
		this.activity = activity;
		this.imageUrl = imageUrl;
	}

	public void run() {
		LogUtil.log("BaseWebViewActivity", LogUtil.getThreadName());
		this.activity.shareImageUrl = this.imageUrl;
		// The loader is initialised here before use, so this runnable does not rely on setup done
		// elsewhere.
		ImageLoaderManager.getInstance().init(this.activity);
		ImageLoaderManager.getInstance().getImageLoader().loadImage(this.imageUrl,
				ImageLoaderManager.getInstance().getDefaultOptions(),
				new ShareIconLoadListener(this));
	}
}
