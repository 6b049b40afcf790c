/*
 * Fades in overlayView as the content scrolls, from transparent at the top to opaque at 202dp, and
 * swaps it with headerView whenever the scroll leaves or returns to the top.
 */
package com.obtatec.client.activity.scoreZone;

import android.view.View;

import com.obtatec.client.business.util.CommonUtils;
import com.obtatec.client.view.widget.ObservableScrollView;
import com.obtatec.client.view.widget.OnScrollChangedListener;

class ScrollAlphaListener implements OnScrollChangedListener {

	final ScoreZoneFragment fragment;

	ScrollAlphaListener(ScoreZoneFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onScrollChanged(ObservableScrollView view, int l, int t, int oldl, int oldt) {
		// Negative offsets from overscroll are clamped to 0.
		int newTop = t;
		if (t < 0) {
			newTop = 0;
		}
		int scrollThreshold = CommonUtils.dip2px(fragment.getContext2(), 202.0F);
		// Example: at 3x density the threshold is 606px, so t=303 gives 255/606*303 = 127.5,
		// truncated to 127; offsets at or past 606 stay at 255.
		int alphaValue = (int) (255 / (double) scrollThreshold * (newTop <= scrollThreshold ? newTop : scrollThreshold));
		if (newTop <= 0) {
			fragment.overlayView.setVisibility(View.GONE);
			fragment.headerView.setVisibility(View.VISIBLE);
		} else {
			fragment.overlayView.setVisibility(View.VISIBLE);
			fragment.headerView.setVisibility(View.GONE);
		}
		fragment.overlayView.getBackground().setAlpha(alphaValue);
	}
}
