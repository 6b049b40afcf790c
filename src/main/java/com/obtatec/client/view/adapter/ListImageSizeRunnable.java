package com.obtatec.client.view.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * Posted on the image so it runs after layout. Earlier, the container's measured size would still
 * be 0 by 0.
 */
class ListImageSizeRunnable implements Runnable {
	final QuestionListAdapter2 adapter;
	final RelativeLayout layout;
	final ImageView imageView;
	
	ListImageSizeRunnable(QuestionListAdapter2 adapter,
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
