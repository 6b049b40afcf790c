package com.obtatec.client.activity.webViewPage;

import com.obtatec.client.business.util.LogUtil2;
import com.obtatec.framework.operation.transfer.ImageLoaderManager;

class ShareImageRunnable implements Runnable {

	final BaseWebViewActivity activity;
	final String imageUrl;

	ShareImageRunnable(BaseWebViewActivity activity2, String str) {
		this.activity = activity2;
		this.imageUrl = str;
	}

	/**
	 * Only the image URL and bitmap change; the title, description and page URL stay.
	 */
	public void run() {
		LogUtil2.log("BaseWebViewActivity", LogUtil2.getThreadName());
		this.activity.shareImageUrl = this.imageUrl;
		ImageLoaderManager.getInstance().init(this.activity);
		ImageLoaderManager.getInstance().getImageLoader().loadImage(this.imageUrl,
				ImageLoaderManager.getInstance().getDefaultOptions(),
				new ShareIconLoadListener(this));
	}
}
