/*
 * Intercepts web view downloads by showing a confirm dialog whose message names the file taken
 * from the download URL. Only a click on the confirm button, through DownloadConfirmClickListener,
 * passes the URL on to the activity's page-URL handling; otherwise nothing is loaded.
 */
package com.obtatec.client.activity.webViewPage;

import android.webkit.DownloadListener;

import com.obtatec.client.R;
import com.obtatec.client.business.util.CommonUtils;
import com.obtatec.client.business.util.DialogFactory;
import com.obtatec.client.business.util.LogUtil;

class WebDownloadListener implements DownloadListener {

	final BaseWebViewActivity activity;

	WebDownloadListener(BaseWebViewActivity activity) {
		this.activity = activity;
	}

	public void onDownloadStart(String url, String userAgent, String contentDisposition,
			String mimetype, long contentLength) {
		LogUtil.log("BaseWebViewActivity", LogUtil.getThreadName()
				+ "help page load url=" + url);
		String string = this.activity.getString(R.string.webview_download_tip,
				new Object[] { com.obtatec.client.business.util.FileUtils
						.getFileName(url) });
		DialogFactory.buildMessageConfirmDialog(this.activity, CommonUtils
				.formatMessage(string), new DownloadConfirmClickListener(this, url)).show();
	}
}
