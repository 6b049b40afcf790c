/*
 * Forwards Universal Image Loader results to AppDetailActivity: a loaded bitmap goes to
 * onImageLoaded, failures and cancellations are only logged under the "AppDetailActivity" tag, and
 * load start is ignored.
 */
package com.obtatec.client.activity.apprecommend;

import android.graphics.Bitmap;
import android.view.View;

import com.obtatec.client.business.util.LogUtil;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class DetailImageListener implements ImageLoadingListener{
	
	final AppDetailActivity detailActivity;
	
	 DetailImageListener(AppDetailActivity appDetailActivity) {
		detailActivity = appDetailActivity;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
		
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		LogUtil.log("AppDetailActivity", LogUtil.getThreadName() + failReason);
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		// A null or recycled bitmap is dropped, so the activity only receives one it can draw.
		if (loadedImage != null && !loadedImage.isRecycled()) {
			detailActivity.onImageLoaded(loadedImage);
		}
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
		LogUtil.log("AppDetailActivity", LogUtil.getThreadName());
	}


}
