/*
 * Hit-tests touches against the close area the banner view last drew. Down and move events record
 * the position; on up, that last recorded position, not the release point, is tested against
 * closeButtonRect. A hit is consumed even when closing is not yet allowed, so the touch does not
 * also count as an ad click.
 */
package com.obtatec.sdk.ad.banner.view;

import android.view.MotionEvent;
import android.view.View;

import com.obtatec.sdk.ad.asdkBase.common.util.AdLog;

class CloseTouchListener implements View.OnTouchListener {
	private float downX;
	private float downY;
	final BannerContentView view;

	CloseTouchListener(BannerContentView view) {
		this.view = view;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		boolean eventConsumed = false;
		// 判断是否按压到CloseButton
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getX();
			downY = event.getY();
			break;
		case MotionEvent.ACTION_UP:
			if (view.closeButtonRect != null
					&& view.closeButtonRect.contains((int) downX, (int) downY)) {
				AdLog.info("点击了关闭按钮,canClose:" + view.canClose);
				// Until enableClose sets canClose, taps on the close area are swallowed without
				// closing; once allowed, close type 2 is scheduled.
				if (view.canClose) {
					view.owner.scheduleClose(2);
				}
				eventConsumed = true;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			downX = event.getX();
			downY = event.getY();
			break;
		}
		return eventConsumed;
	}
}
