package com.obtatec.client.activity.webViewPage;

import android.webkit.DownloadListener;

import com.obtatec.client.R;
import com.obtatec.client.business.util.CommonUtils;
import com.obtatec.client.business.util.DialogFactory;
import com.obtatec.client.business.util.LogUtil;

class WebDownloadListener implements DownloadListener {

	final BaseWebViewActivity activity;

	WebDownloadListener(BaseWebViewActivity activity2) {
		this.activity = activity2;
	}

	/**
	 * The download never starts here. The user first sees a confirm dialog naming the file taken
	 * from the URL.
	 */
	public void onDownloadStart(String str, String str2, String str3,
			String str4, long j) {
		LogUtil.log("BaseWebViewActivity", LogUtil.getThreadName()
				+ "help page load url=" + str);
		String string = this.activity.getString(R.string.webview_download_tip,
				new Object[] { com.obtatec.client.business.util.FileUtils
						.getFileName(str) });
		// Only the confirm button acts, and it hands the download URL on; dismissing the dialog
		// drops it.
		DialogFactory.buildMessageConfirmDialog(this.activity, CommonUtils
				.formatMessage(string), new DownloadConfirmClickListener(this, str)).show();
	}
}
