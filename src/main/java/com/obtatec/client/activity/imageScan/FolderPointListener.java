/*
 * Copies a size reported by a folder grid image into FolderAdapter's shared mPoint; the last
 * report wins.
 */
package com.obtatec.client.activity.imageScan;

import com.obtatec.client.view.widget.OnDimensionChangeListener;

class FolderPointListener implements OnDimensionChangeListener {
	final FolderAdapter adapter;
	
	FolderPointListener(FolderAdapter adapter){
		this.adapter = adapter;
	}

	@Override
	public void onDimensionChanged(int w, int h) {
		adapter.mPoint.set(w, h);
	}
}
