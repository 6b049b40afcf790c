/*
 * Builds the app's share content and opens the share dialog. The ShareHolder is created lazily and
 * kept on the activity, so later runs reuse it; each run replaces its content with the app title,
 * share text, the activity's share summary, a fixed image URL and the launcher icon, and sets
 * share type 5.
 */
package com.obtatec.client.activity.webViewPage;

import android.graphics.BitmapFactory;

import com.obtatec.client.R;
import com.obtatec.client.business.sharing.ShareContent;
import com.obtatec.client.business.share.ShareHolder;
import com.obtatec.client.business.util.LogUtil;

class ShareDialogRunnable implements Runnable {

	final BaseWebViewActivity activity;

	ShareDialogRunnable(BaseWebViewActivity baseWebViewActivity) {
		this.activity = baseWebViewActivity;
	}

	public void run() {
		LogUtil.log("BaseWebViewActivity", LogUtil.getThreadName());
		if (this.activity.shareHolder == null) {
			this.activity.shareHolder = new ShareHolder(this.activity);
		}
		String title = this.activity.getString(R.string.share_content_app);
		String content = this.activity.getString(R.string.share_content);
		String summary = this.activity.getShareSummary();
		ShareContent shareContent = new ShareContent(title, content, summary,
				"https://mmbiz.qlogo.cn/mmbiz/DVibZk4zYaSaibiaeYU82Rxzq92U3ANs4s36Hsh9LpUfpgn6mwCotMuSbxY9TJFWYgicH4Z5u0O6yaVk11TLfwfveg/0");
		// The launcher icon is decoded from resources again on every run.
		shareContent.setBitmap(BitmapFactory.decodeResource(this.activity
				.getResources(), R.drawable.ic_launcher));
		this.activity.shareHolder.setShareContent(shareContent);
		this.activity.shareHolder.setShareType("5");
		this.activity.shareHolder.showShareDialog();
	}
}
