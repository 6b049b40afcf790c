/*
 * Image loading listener that shows the loaded bitmap on the search bar's search button once a
 * load completes. Start, failure and cancellation do nothing, so in those cases the button keeps
 * whatever image it already had.
 */
package com.obtatec.client.view.shoppingmall;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class SearchBarImageListener implements ImageLoadingListener {
	final GNSearchBar searchBar;

	SearchBarImageListener(GNSearchBar searchBar) {
		super();
		this.searchBar = searchBar;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {

	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		this.searchBar.searchButton.setImageBitmap(loadedImage);
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {

	}
}
