/*
 * Shows the loaded logo bitmap in the activity's logoView. Start, failure and cancel events leave
 * the view unchanged.
 */
package com.obtatec.client.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class HomeLogoImageListener implements ImageLoadingListener {

	final GnHomeActivity activity;
	
	HomeLogoImageListener(final GnHomeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onLoadingStarted(String imageUri, View view) {
		
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap bmp) {
		try {
			// logoView is read only when loading completes. If it is still null, the exception is
			// printed and swallowed.
			activity.logoView.setImageBitmap(bmp);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
	}

}
