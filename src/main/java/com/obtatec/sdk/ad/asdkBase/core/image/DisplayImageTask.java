/*
 * Applies a decoded bitmap or raw GIF bytes to a view on the main thread, but only while the view
 * still carries the URL the image was requested for.
 */
package com.obtatec.sdk.ad.asdkBase.core.image;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.obtatec.sdk.ad.asdkBase.common.gif_view.GifView;

// 设置imageview内容的任务(必须放在主线程中执行)
final class DisplayImageTask implements Runnable {
	final View view;
	final String url; // 原始url
	final byte[] gifData;
	final Bitmap bitmap;

	DisplayImageTask(View view, String url, Bitmap bitmap, byte[] gifData) {
		this.view = view;
		this.url = url;
		this.bitmap = bitmap;
		this.gifData = gifData; // 原始图片数据，bitmap为null时供GifView使用
	}

	@Override
	public void run() {
		// displayImage tags the view with its URL. A different tag means the view has been reused
		// for another image, so this stale result is dropped.
		Object urlObject = view.getTag();
		if (urlObject == null || !(urlObject instanceof String)
				|| !TextUtils.equals((String) urlObject, url)) {
			return;
		}
		int version = Build.VERSION.SDK_INT;
		if (bitmap != null) {
			if (view instanceof ImageView) {
				((ImageView) view).setImageBitmap(bitmap);
			} else if (version < 16) {
				view.setBackgroundDrawable(new BitmapDrawable(bitmap));
			} else {
				view.setBackground(new BitmapDrawable(bitmap));
			}
		} else if (view instanceof GifView) {
			GifView v = (GifView) view;
			v.setFrameSize(v.getMeasuredWidth(), v.getMeasuredHeight());
			v.setGifBytes(gifData);
		}
	}
}
