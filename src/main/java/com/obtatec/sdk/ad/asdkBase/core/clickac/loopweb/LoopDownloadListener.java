/*
 * Turns WebView download requests into app downloads through AppDownloadManager. owner.history
 * holds the URLs whose downloads are in progress, which stops the same URL from starting twice at
 * once; LoopDownloadCallback removes the entries. downloadTask remembers the last newly started
 * URL so that a repeat click can open the installed app.
 */
package com.obtatec.sdk.ad.asdkBase.core.clickac.loopweb;

import android.text.TextUtils;
import android.webkit.DownloadListener;

import com.obtatec.sdk.ad.asdkBase.common.util.AdLog;
import com.obtatec.sdk.ad.asdkBase.common.util.SdkUtils;
import com.obtatec.sdk.ad.asdkBase.core.clickac.downloadapp.DownloadAppInfo;
import com.obtatec.sdk.ad.asdkBase.core.clickac.downloadapp.download.AppDownloadManager;

class LoopDownloadListener implements DownloadListener {
	
	DownloadAppInfo downloadTask;
	
	final BrowserView owner;

	LoopDownloadListener(BrowserView ownerView) {
		this.owner = ownerView;
	}

	@Override
	public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
		// Requests with an empty URL or a length of zero or less start nothing.
		if (TextUtils.isEmpty(url) || contentLength <= 0) {
			return;
		}
		if(owner.history.contains(url)){
			// The URL is still in history, so the user only gets a toast and no second download.
			SdkUtils.showToast("正在下载...");
		}else{
			// A repeat of the last started URL after it has left history launches its package if
			// it is installed, and otherwise starts the download again.
			if(downloadTask != null && url.equals(downloadTask.getDownloadUrl())){
				String packName = downloadTask.getPackageName();
				if (AppDownloadManager.getInstance(owner.mContext).isPackageInstalled(packName)) {
					AppDownloadManager.getInstance(owner.mContext).launchApp(packName, -1);
					AdLog.info("WebView 打开 已安装 app--->" + packName);
				} else {
					owner.history.add(url);
					AppDownloadManager.getInstance(owner.mContext).startDownloadAsync(owner.createDownloadTask(url));
				}
			}else{
				owner.history.add(url);
				AppDownloadManager.getInstance(owner.mContext).startDownloadAsync(owner.createDownloadTask(url));
				// downloadTask is replaced only on this branch, so the repeat branch above keeps
				// the earlier record.
				downloadTask = new DownloadAppInfo(url, contentLength);
			}
		}
	}
	
}
