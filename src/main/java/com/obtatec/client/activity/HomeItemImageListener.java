/*
 * Receives a tab's selected icon once it loads, stores it in selectedIcons at its position and
 * asks the activity to redraw the tab icons. HomeCardImageListener reads the same map to decide
 * whether the current tab shows it.
 */
package com.obtatec.client.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class HomeItemImageListener implements ImageLoadingListener {

	final GnHomeActivity activity;
	
	final int position;
	
	HomeItemImageListener(final GnHomeActivity activity, final int position){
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
	public void onLoadingComplete(String url, View view, Bitmap bmp) {
		activity.selectedIcons.put(position, bmp);
		activity.refreshTabIcons();
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
		
	}
	
	
}
