package com.obtatec.client.view.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * Copies the container's measured size onto the image. Run it after layout, because both
 * measurements are 0 before the first measure.
 */
class DetailImageSizeRunnable implements Runnable {
	final QuestionDetailAdapter adapter;
	final RelativeLayout layout;
	final ImageView imageView;
	
	DetailImageSizeRunnable(QuestionDetailAdapter adapter,
			RelativeLayout layout, ImageView imageView) {
		this.adapter = adapter;
		this.layout = layout;
		this.imageView = imageView;
	}

	@Override
	public void run() {
		int width = layout.getMeasuredWidth();
		int height = layout.getMeasuredHeight();
		imageView.setLayoutParams(new RelativeLayout.LayoutParams(
				width, height));
	}
}
