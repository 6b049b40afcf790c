/*
 * Receives a tab's normal icon once it loads and puts it on the tab ImageView. If that tab is
 * current, has a selected icon and the tab bar is visible, the selected icon is shown instead. It
 * then stores the normal icon and asks the activity to redraw all tab icons. HomeTextColorRunnable
 * later reads this listener's activity and position to recolor that tab's text.
 */
package com.obtatec.client.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class HomeCardImageListener implements ImageLoadingListener {
	
	final GnHomeActivity activity;
	
	final int position;
	
	final ImageView imageView;
	
	HomeCardImageListener(final GnHomeActivity activity, final int position, final ImageView imageView){
		this.activity = activity;
		this.position = position;
		this.imageView = imageView;
	}
	
	@Override
	public void onLoadingStarted(String imageUri, View view) {
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
	}

	@Override
	public void onLoadingComplete(String url, View view, Bitmap bmp) {
		// the current tab shows its selected icon and text color instead of the normal one
		if (activity.currentTab == position && activity.selectedIcons.get(position) != null && activity.tabLayout.getVisibility() == View.VISIBLE){
			activity.setTabIcon(imageView, activity.selectedIcons.get(position));
			// The recolor is posted on the view with a 20 ms delay rather than done inline.
			view.postDelayed(new HomeTextColorRunnable(this), 20);
		} else { 
			activity.setTabIcon(imageView, bmp);
		}
		// The normal icon is stored in both branches, before refreshTabIcons runs.
		activity.normalIcons.put(position, bmp);
		activity.refreshTabIcons();
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
	}

}
