/*
 * Concrete banner that uses DefaultBannerView, registers itself as the manager's click listener
 * and reloads through one shared retryTask. Retryable failure types are passed to the listener,
 * use up one retry and are reported to the manager without closing the view. Other types take the
 * base failure path, which schedules a type-4 close.
 */
package com.obtatec.sdk.ad.banner.view;

import android.content.Context;

import com.obtatec.sdk.ad.asdkBase.common.AbsHjAd.Ad;
import com.obtatec.sdk.ad.asdkBase.common.ConstantPool.AdType;
import com.obtatec.sdk.ad.asdkBase.common.listener.AdClickListener;
import com.obtatec.sdk.ad.asdkBase.common.util.SdkUtils;

/**
 * Banner 广告
 *
 */
public class BannerAd extends AbsBannerAd implements AdClickListener {
	/**
	 * A single instance, so one removeCallbacks call in the view cancels every pending retry.
	 */
	Runnable retryTask = new RetryLoadTask(this);

	@Override
	public BannerContentView getBannerView() {
		return getContentView();
	}

	public BannerAd(Context context, String slotId) {
		super(context, slotId);
		adType = AdType.BANNER;
		adManager.setClickListener(this);
	}

	private boolean isRetryableError(int errorType) {
		return errorType == 6
				|| errorType == -1280
				|| errorType == -2
				|| errorType == -3
				|| errorType == -4;
	}

	@Override
	public void onFailed(String errmsg, int errorType) {
		if (isRetryableError(errorType)) {
			if (listener != null) {
				listener.onFailed(errmsg, errorType);
			}
			// Post-decrement: with retryCount 3, the first three failures each post a retry; after
			// that the count is zero or below and nothing is posted.
			if (retryCount-- > 0) {
				// The delay is at least 60 s; a 30 s refresh interval still waits 60 s.
				SdkUtils.postDelayed(retryTask,
						Math.max(refreshInterval, 60000L));
			}
			adManager.handleAdAction(ad, errmsg + ",errorCode:" + errorType, reported);
		} else {
			super.onFailed(errmsg, errorType);
		}
	}

	@Override
	public void onAdFailed(Ad ad, int errorNo, String errorInfo) {
		// Only error number 0 schedules a reload, after the refresh interval or 10 s, whichever is
		// larger.
		if (errorNo == 0) {
			SdkUtils.postDelayed(retryTask, Math.max(refreshInterval, 10000L));
		}
	}

	@Override
	protected void onCloseView(int closeType) {
		detachBannerView();

	}

	@Override
	protected BannerContentView createBannerView(Context context) {
		return new DefaultBannerView(this, context);
	}

	public DefaultBannerView getContentView() {
		DefaultBannerView view = (DefaultBannerView) super.getBannerView();
		return view;
	}
}
