/*
 * Waits for the share image to load and only then shares the question, using the title,
 * description and url stored in the bean together with the loaded bitmap. Start, failure and
 * cancellation just log, so no share is made when the image fails or is cancelled.
 */
package com.obtatec.client.activity.question;

import android.graphics.Bitmap;
import android.view.View;

import com.obtatec.client.business.util.LogUtil;
import com.obtatec.framework.model.bean.MyBean;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class ShareImageLoadListener implements ImageLoadingListener {

	final QuestionDetailActivity mActivity;
	private MyBean mShareBean;

	public ShareImageLoadListener(QuestionDetailActivity activity, MyBean shareBean) {
		mActivity = activity;
		mShareBean = shareBean;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
		LogUtil.log("QuestionDetailActivity", LogUtil.getThreadName());
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		LogUtil.log("QuestionDetailActivity", LogUtil.getThreadName());
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		LogUtil.log("QuestionDetailActivity", LogUtil.getThreadName());
		// The bean is read at completion time, so it must still hold the three fields when the
		// image arrives.
		mActivity.shareWithBitmap(mShareBean.getString("title"), mShareBean.getString("description"), loadedImage,
				mShareBean.getString("url"));
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
		LogUtil.log("QuestionDetailActivity", LogUtil.getThreadName());
	}
}
