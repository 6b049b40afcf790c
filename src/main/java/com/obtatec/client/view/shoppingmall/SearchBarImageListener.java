package com.obtatec.client.view.shoppingmall;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.d.a_2;

class SearchBarImageListener implements a_2 {
	final GNSearchBar searchBar;

	SearchBarImageListener(GNSearchBar searchBar) {
		super();
		this.searchBar = searchBar;
	}

	@Override
	public void a(String imageUri, View view) {

	}

	@Override
	public void a(String imageUri, View view, FailReason failReason) {

	}

	/**
	 * Only this callback does any work. It puts the loaded bitmap on the search bar's button, and
	 * the other callbacks stay empty.
	 */
	@Override
	public void a(String imageUri, View view, Bitmap loadedImage) {
		this.searchBar.searchButton.setImageBitmap(loadedImage);
	}

	@Override
	public void b(String imageUri, View view) {

	}
}
