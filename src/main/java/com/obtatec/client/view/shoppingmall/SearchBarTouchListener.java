/*
 * Touch listener that opens search and records the entry when a finger goes down.
 */
package com.obtatec.client.view.shoppingmall;

import android.view.MotionEvent;
import android.view.View;

class SearchBarTouchListener implements View.OnTouchListener {
	final GNSearchBar searchBar;

	SearchBarTouchListener(GNSearchBar searchBar) {
		super();
		this.searchBar = searchBar;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			this.searchBar.openSearch();
			this.searchBar.trackEntry();

		}
		// Returning false leaves the event unconsumed, so the view still handles it.
		return false;
	}
}
