package com.obtatec.client.activity.webViewPage;

import com.obtatec.framework.operation.transfer.ImageLoaderManager;

class ShareInfoRunnable implements Runnable {

	final BaseWebViewActivity activity;
	final String description;
	final String imageUrl;
	final String title;
	final String url;

	ShareInfoRunnable(BaseWebViewActivity activity2, String str, String str2,
			String str3, String str4) {
		this.activity = activity2;
		this.url = str;
		this.title = str2;
		this.description = str3;
		this.imageUrl = str4;
	}

	/**
	 * The description must be non-null because it is trimmed. The bitmap arrives later through the
	 * listener, so shareBitmap may still hold an older image.
	 */
	public void run() {
		this.activity.pageUrl = this.url;
		this.activity.pageTitle = this.title;
		this.activity.mDescription = this.description.trim();
		this.activity.shareImageUrl = this.imageUrl;
		// The loader is initialised with this activity before every request.
		ImageLoaderManager.getInstance().init(this.activity);
		ImageLoaderManager.getInstance().getImageLoader().loadImage(this.imageUrl,
				ImageLoaderManager.getInstance().getDefaultOptions(),
				new ShareImageLoadListener(this));
	}
}
