/*
 * Copies a page's share URL, title, description and image URL onto the activity and loads the
 * image so ShareImageLoadListener can store it as the share bitmap.
 */
package com.obtatec.client.activity.webViewPage;

import com.obtatec.framework.operation.transfer.ImageLoaderManager;

class ShareInfoRunnable implements Runnable {

	final BaseWebViewActivity activity;
	final String description;
	final String imageUrl;
	final String title;
	final String url;

	ShareInfoRunnable(BaseWebViewActivity activity, String url, String title,
			String description, String imageUrl) {
		this.activity = activity;
		this.url = url;
		this.title = title;
		this.description = description;
		this.imageUrl = imageUrl;
	}

	public void run() {
		this.activity.pageUrl = this.url;
		this.activity.pageTitle = this.title;
		// The description must not be null since it is trimmed; surrounding whitespace is dropped,
		// e.g. "  Sale " becomes "Sale".
		this.activity.mDescription = this.description.trim();
		this.activity.shareImageUrl = this.imageUrl;
		ImageLoaderManager.getInstance().init(this.activity);
		ImageLoaderManager.getInstance().getImageLoader().loadImage(this.imageUrl,
				ImageLoaderManager.getInstance().getDefaultOptions(),
				new ShareImageLoadListener(this));
	}
}
