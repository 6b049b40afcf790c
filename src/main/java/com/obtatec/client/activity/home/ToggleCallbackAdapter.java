/*
 * Turns VisibilityListener header-visibility changes into calls on MoreFragment that show or hide
 * its second widget tooltip for the two images given at construction.
 */
package com.obtatec.client.activity.home;

import android.widget.ImageView;

import com.obtatec.client.view.widget.VisibilityListener;

class ToggleCallbackAdapter implements VisibilityListener {
	final ImageView firstImage;
	final ImageView secondImage;
	
	final MoreFragment moreFragment;

	ToggleCallbackAdapter(MoreFragment fragment, ImageView image, ImageView secondImage) {
		moreFragment = fragment;
		this.firstImage = image;
		this.secondImage = secondImage;
	}

	@Override
	public void setHeaderVisible(boolean isVisible) {
		if (isVisible) {
			moreFragment.showWidgetTooltip2(firstImage, secondImage);
		} else {
			moreFragment.hideWidgetTooltip2(firstImage, secondImage);
		}
	}
}
