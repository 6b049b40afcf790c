/*
 * Prepares sharing and calls the activity's startShare with the share type, a title, a
 * description, an empty string and a URL, each falling back when the page left it empty. The
 * default share image is written back to the activity, so it stays set for later shares.
 */
package com.obtatec.client.activity.webViewPage;

import android.text.TextUtils;

import com.obtatec.client.R;
import com.obtatec.client.business.sharing.ShareContent;
import com.obtatec.client.business.util.LogUtil;

class ShareSetupRunnable implements Runnable {

	final BaseWebViewActivity activity;
	final int shareType;

	ShareSetupRunnable(BaseWebViewActivity baseWebViewActivity, int i) {
		this.activity = baseWebViewActivity;
		this.shareType = i;
	}

	public void run() {
		LogUtil.log("BaseWebViewActivity", LogUtil.getThreadName());
		this.activity.prepareShare();
		ShareContent shareContent = new ShareContent();
		// Fall back to the default share image when the page gave none
		if (TextUtils.isEmpty(this.activity.shareImageUrl)) {
			this.activity.shareImageUrl = "https://mmbiz.qlogo.cn/mmbiz/DVibZk4zYaSaibiaeYU82Rxzq92U3ANs4s36Hsh9LpUfpgn6mwCotMuSbxY9TJFWYgicH4Z5u0O6yaVk11TLfwfveg/0";
		}
		shareContent.setImageUrl(this.activity.shareImageUrl);
		String title = this.activity.pageTitle;
		if (TextUtils.isEmpty(this.activity.pageTitle)) {
			title = this.activity.mWebView.getTitle();
			if (TextUtils.isEmpty(title)) {
				title = this.activity.getString(R.string.loading);
			}
		}
		// Description falls back to the app share text when the activity has none.
		String str = this.activity.getmDescription();
		if (TextUtils.isEmpty(str)) {
			str = this.activity.getString(R.string.share_content_app);
		}
		// Unlike ShareRunnable, a URL still empty after the web view fallback is passed on as is
		// instead of being replaced by an empty string.
		String url = this.activity.pageUrl;
		if (TextUtils.isEmpty(url)) {
			url = this.activity.mWebView.getUrl();
		}
		this.activity.startShare(this.shareType, title, str, "", url);
	}
}
