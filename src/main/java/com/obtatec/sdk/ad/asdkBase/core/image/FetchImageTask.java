/*
 * Runs on the image pool: it downloads the bytes for one URL and hands any non-empty result to
 * ImageLoader.applyImage for decoding and display.
 */
package com.obtatec.sdk.ad.asdkBase.core.image;

import android.view.View;

// 下载任务
final class FetchImageTask implements Runnable {
	final String url;
	final View view;

	FetchImageTask(String url, View iv) {
		this.url = url;
		this.view = iv;
	}
	
	@Override
	public void run() {
		byte[] data = ImageLoader.fetchImage(url);
		if(data != null && data.length != 0){
			// 设置imageview内容任务
			ImageLoader.applyImage(view, url, data);
		}

	};
}
