/*
 * Handles image-loading callbacks for an ImageBlockView and acts only on success. The loaded
 * bitmap is scaled by CommonUtils, the owner's image view height is set to the scaled height, and
 * the bitmap is shown. Start, failure and cancel leave the view unchanged.
 */
package com.obtatec.client.view.widget;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.obtatec.client.business.util.CommonUtils;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class ImageBlockLoadListener implements ImageLoadingListener {
	final ImageBlockView owner;

	ImageBlockLoadListener(ImageBlockView imageBlockView) {
		owner = imageBlockView;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		if (loadedImage != null) {
			final Bitmap bitmap = CommonUtils.scaleBitmap(owner.mContext, loadedImage);
			ViewGroup.LayoutParams lp = owner.blockImage.getLayoutParams();
			// Only the height changes, so the view's existing width stays while its height matches
			// the scaled bitmap, e.g. 300 pixels tall if the scaled bitmap is.
			lp.height = bitmap.getHeight();
			owner.blockImage.setLayoutParams(lp);
			owner.blockImage.setImageBitmap(bitmap);
		}
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
	}
}
