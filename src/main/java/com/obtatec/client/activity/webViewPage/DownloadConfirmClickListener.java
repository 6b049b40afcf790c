/*
 * Holds a download URL and, when the confirm button is clicked, passes that URL to the activity's
 * page-URL change handling.
 */
package com.obtatec.client.activity.webViewPage;

import android.view.View;

class DownloadConfirmClickListener implements View.OnClickListener {

	final WebDownloadListener owner;
	final String url;

	DownloadConfirmClickListener(WebDownloadListener webDownloadListener,
			String url) {
		this.owner = webDownloadListener;
		this.url = url;
	}

	public void onClick(View view) {
		this.owner.activity.onPageUrlChanged(url);
	}
}
