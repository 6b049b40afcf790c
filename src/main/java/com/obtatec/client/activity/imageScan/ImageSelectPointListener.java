/*
 * Copies a size reported by a picker grid image into ImageSelectAdapter's shared mPoint, so every
 * row writes the same point and the last report wins.
 */
package com.obtatec.client.activity.imageScan;

import com.obtatec.client.view.widget.OnDimensionChangeListener;

class ImageSelectPointListener implements OnDimensionChangeListener {
	final ImageSelectAdapter adapter;
	
	ImageSelectPointListener(ImageSelectAdapter adapter){
		this.adapter=adapter;
	}
	@Override
	public void onDimensionChanged(int w, int h) {
		adapter.mPoint.set(w, h);
	}
}
