/*
 * Starts the share shell screen with a bundle holding title, description, URL, platform 4 and the
 * friends flag. Values set by the page win; otherwise they fall back to the web view, then to
 * fixed defaults.
 */
package com.obtatec.client.activity.webViewPage;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.obtatec.client.R;
import com.obtatec.client.business.util.LogUtil;
import com.obtatec.client.business.share.ShareUIShellActivity;

class ShareRunnable implements Runnable {

	final BaseWebViewActivity activity;
	final boolean friends;

	ShareRunnable(BaseWebViewActivity baseWebViewActivity, boolean friends) {
		this.activity = baseWebViewActivity;
		this.friends = friends;
	}

	public void run() {
		LogUtil.log("BaseWebViewActivity", LogUtil.getThreadName());
		String title = this.activity.pageTitle;
		// Title order is pageTitle, then the web view's title, then the loading string; e.g. no
		// pageTitle and an untitled page gives the loading text.
		if (TextUtils.isEmpty(this.activity.pageTitle)) {
			title = this.activity.mWebView.getTitle();
			if (TextUtils.isEmpty(title)) {
				title = this.activity.getString(R.string.loading);
			}
		}
		String url = this.activity.pageUrl;
		if (TextUtils.isEmpty(url)) {
			url = this.activity.mWebView.getUrl();
		}
		// A URL still missing after the web view fallback is sent as an empty string rather than
		// null.
		if (TextUtils.isEmpty(url)) {
			url = "";
		}
		Bundle bundle = new Bundle();
		bundle.putString("title", title);
		bundle.putString("description", this.activity.getmDescription());
		bundle.putString("url", url);
		bundle.putInt("platfom", 4);
		bundle.putBoolean("friends", this.friends);
		Intent intent = new Intent();
		intent.putExtras(bundle);
		intent.setClass(this.activity, ShareUIShellActivity.class);
		this.activity.startActivity(intent);
	}
}
