/*
 * Tap handler for a loaded splash image: when the listener's imageUrl, which holds the jump URL,
 * is non-empty, it navigates onward and then opens that URL; otherwise it does nothing.
 */
package com.obtatec.client;

import android.text.TextUtils;
import android.view.View;

class SplashImageClickListener implements View.OnClickListener {
	
	private final SplashImageLoadListener loadListener;
	
	SplashImageClickListener(SplashImageLoadListener listener) {
		loadListener = listener;
	}
	
	@Override
	public void onClick(View v) {
		if (!TextUtils.isEmpty(loadListener.imageUrl)) {
			loadListener.hostActivity.finishAndNavigate();
			loadListener.hostActivity.onAdClicked(loadListener.imageUrl);
		}
	}
}
