/*
 * Receives each loaded banner button image and stores it in the activity's buttonImages at its
 * position. Once more than one is stored, it sets the center button to the image at 0. Start,
 * failure and cancel events are ignored.
 */
package com.obtatec.client.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class HomeBannerImageListener implements ImageLoadingListener {
	
	final GnHomeActivity activity;
	
	final int position;
	
	HomeBannerImageListener(final GnHomeActivity activity, final int position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
		
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		
	}

	@Override
	public void onLoadingComplete(String uri, View view, final Bitmap bmp) {
		activity.buttonImages.put(position, bmp);
		// With only one image loaded the button is left alone. Index 0 is read whichever two
		// positions have arrived.
		if (activity.buttonImages.size() > 1)
			activity.setButtonImage(activity.centerButton, activity.buttonImages.get(0));
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
		
	}

}
