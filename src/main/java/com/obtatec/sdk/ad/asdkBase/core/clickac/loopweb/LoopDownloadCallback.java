/*
 * Removes a URL from its owner's download history when that download is cancelled, fails or
 * reaches installing. LoopDownloadListener then treats the next click on that URL as a new request
 * instead of one still in progress. Other download events are ignored.
 */
package com.obtatec.sdk.ad.asdkBase.core.clickac.loopweb;

import com.obtatec.sdk.ad.asdkBase.core.clickac.downloadapp.download.DownloadItem;
import com.obtatec.sdk.ad.asdkBase.core.clickac.downloadapp.download.listener.DownloadCallback;

class LoopDownloadCallback implements DownloadCallback{
	
	final BrowserView owner;
	final String url;
	
	LoopDownloadCallback(BrowserView ownerView,String url) {
		this.owner = ownerView;
		this.url = url;
	}

	@Override
	public void onStart(DownloadItem downloadItem) {

	}

	@Override
	public void onComplete(DownloadItem downloadItem) {

	}

	@Override
	public void onPause(DownloadItem downloadItem) {

	}

	@Override
	public void onResume(DownloadItem downloadItem) {

	}

	@Override
	public void onCancel(DownloadItem downloadItem) {
		owner.history.remove(url);
	}

	@Override
	public void onError(DownloadItem downloadItem, int errorCode, String msg) {
		owner.history.remove(url);
	}

	/**
	 * Clearing the URL here lets a repeat click reach LoopDownloadListener's installed-package
	 * check.
	 */
	@Override
	public void onInstalling(DownloadItem downloadItem) {
		owner.history.remove(url);
	}

	@Override
	public void onPackageAdded(String packageName) {
		
	}

}
