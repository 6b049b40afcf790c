/*
 * Drives a banner ad's lifecycle. It requests an ad sized to a lazily created content view, checks
 * the first returned ad, and then either posts a render check and waits for an exposure result, or
 * posts a rendered notice to a render listener. Failures and closes go through scheduleClose,
 * which posts a CloseTask. The view and the tasks share the rendered, isDismiss, reported and
 * bannerView fields, and the view clears bannerView when it detaches. The ad label and close texts
 * default to ViewScaler values and may be replaced from a bundled properties resource.
 */
package com.obtatec.sdk.ad.banner.view;

import android.content.Context;

import com.obtatec.sdk.ad.asdkBase.common.AbsHjAd;
import com.obtatec.sdk.ad.asdkBase.common.AbsHjAd.Ad;
import com.obtatec.sdk.ad.asdkBase.common.listener.AdDisplayType;
import com.obtatec.sdk.ad.asdkBase.common.util.AdLog;
import com.obtatec.sdk.ad.asdkBase.common.util.DeviceInfoUtil;
import com.obtatec.sdk.ad.asdkBase.common.util.IoUtils;
import com.obtatec.sdk.ad.asdkBase.common.util.SdkUtils;
import com.obtatec.sdk.ad.asdkBase.core.adload.ViewScaler;
import com.obtatec.sdk.ad.asdkBase.core.errorcache.ErrorReportInfo;
import com.obtatec.sdk.ad.banner.listener.BannerAdListener;
import com.obtatec.sdk.ad.banner.listener.BannerRenderListener;

import java.util.List;
import java.util.Properties;

/**
 * Base Banner 广告
 *
 */
abstract public class AbsBannerAd extends AbsHjAd<BannerAdListener> {
	private static final String CLOSE_BANNER_PATH = "/close_banner.png";
	static String adText;
	static String closeSign;
	static String closeText;
	BannerContentView bannerView;
	protected boolean rendered;
	private boolean needRenderCheck = true;

	/**
	 * 在等待广告渲染结果时,模态框当前状态是否已关闭
	 */
	protected boolean isDismiss;
	protected AdDisplayType contentView;
	/**
	 * 广告是否自动轮播
	 */
	protected boolean autoRefresh = true;
	/**
	 * 广告轮播频率
	 */
	protected long refreshInterval = 60 * 1000;
	/**
	 * 广告轮播的最大次数
	 */
	protected int retryCount = 3;

	static {
		adText = ViewScaler.adText;
		closeSign = ViewScaler.closeSign;
		closeText = ViewScaler.skipText;
		// Overrides are read only when the platform SDK level is above 8; otherwise the ViewScaler
		// defaults remain.
		if (DeviceInfoUtil.getSdkVersion() > 8) {
			Properties properties = IoUtils.loadProperties("gionee_ad");
			if (properties != null) {
				adText = properties.getProperty("adText", adText);
				closeSign = properties.getProperty("cloSign", closeSign);
				closeText = properties.getProperty("cloText", closeText);
			}
		}
	}

	protected AbsBannerAd(Context context, String slotId) {
		super(context, slotId);
	}

	public boolean isRendered() {
		return rendered;
	}

	/**
	 * Creates the view once through createBannerView; it is synchronized so concurrent callers get
	 * the same instance. The view's detach handler nulls bannerView, so the next call builds a new
	 * view. The unchecked cast means a wrong T fails at the caller.
	 */
	@SuppressWarnings("unchecked")
	protected synchronized <T extends BannerContentView> T getBannerView() {
		if (bannerView == null) {
			bannerView = createBannerView(context);
		}
		return (T) bannerView;
	}

	@SuppressWarnings("unchecked")
	void startRenderWithCheck() {
		// needRenderCheck selects the branch in onAdsLoaded: true posts a visibility check and
		// waits for exposure, false only notifies a render listener.
		needRenderCheck = true;
		requestAd(getBannerView().getContentSize());
	}

	@SuppressWarnings("unchecked")
	void startRenderWithoutCheck() {
		needRenderCheck = false;
		requestAd(getBannerView().getContentSize());
	}

	@Override
	public void onStart() {
		AdLog.info("onStartRequeAd "
				+ ErrorReportInfo.formatTime(System.currentTimeMillis()));
	}

	@Override
	public void onFailed(String errmsg, int errorType) {
		super.onFailed(errmsg, errorType);
		// Close type 4 marks a failure; CloseTask skips both onCloseAd and the not-shown report
		// for this type.
		int closeType = 4;
		AdLog.debug("onAdError closeType  :  " + closeType);
		scheduleClose(closeType);
	}

	@Override
	public void onAdsLoaded(List<Ad> ads) {
		AdLog.info("onAdReach "
				+ ErrorReportInfo.formatTime(System.currentTimeMillis()));
		// A positive cache time replaces the 60-second rotation default; zero or a negative value
		// keeps the current interval.
		long interval = adManager.getCacheTime();
		if (interval > 0) {
			refreshInterval = interval;
		}
		// A positive value from the manager becomes the retry budget that BannerAd.onFailed counts
		// down.
		int retryCount = adManager.getAdType();
		if (retryCount > 0) {
			this.retryCount = retryCount;
		}
		// Callers must pass at least one ad; only the first one is used.
		this.ad = ads.get(0);
		long startTime = System.currentTimeMillis();
		rendered = getBannerView().isAdReady(ad);
		if (rendered) {
			if (needRenderCheck) {
				AdLog.error("广告渲染超时时间 ：" + ad.timeoutMs);
				AdLog.debug("开始渲染时间：" + startTime);
				AdLog.debug("system.currentTime  :  "
						+ System.currentTimeMillis());
				// startTime is taken just before isAdReady, so this compares the time spent in
				// isAdReady with the ad timeout. For example, 120 ms against a 3000 ms timeout
				// continues; anything over the timeout fails with type -3.
				if ((System.currentTimeMillis() - startTime) <= ad.timeoutMs) {
					// Set true before posting; RenderCheckTask overwrites it with
					// renderIfVisible's result, and awaitRenderResult fails if it becomes false.
					reported = true;
					isDismiss = false;
					SdkUtils.post(new RenderCheckTask(this));
					// Blocks the calling thread in 500 ms sleeps until the exposure polling stops.
					awaitRenderResult();
				} else {
					AdLog.error("广告渲染超时   " + "超时时间 ：" + ad.timeoutMs);
					onFailed("广告渲染超时   " + "超时时间 ：" + ad.timeoutMs,
							-3);
				}
			} else {
				if (listener != null && listener instanceof BannerRenderListener) {
					SdkUtils.post(new ShowRenderedTask(this));
				}
			}
		} else {
			// The view's renderer rejected the ad; type -4, which BannerAd treats as retryable.
			onFailed("广告渲染失败，createType:" + ad.adId,
					-4);
		}
	}

	/**
	 * Polls reportExposure every 500 ms while it returns true. It fails with type -5 and returns
	 * if the view is still detached 3000 ms or more after waiting began, or if the posted check
	 * left reported false. When polling ends with the view still present, it enables the close
	 * control and tells the manager the ad was shown.
	 */
	void awaitRenderResult() {
		long startTime = System.currentTimeMillis();
		while (reportExposure(bannerView, 0.5f)) {
			if (bannerView != null) {
				if (!bannerView.attached) {
					long now = System.currentTimeMillis();
					// The time counts from the start of waiting, not from detachment; a view
					// detached at 2.8 s fails on the first poll after 3 s.
					if ((now - startTime) >= 3000) {
						reported = false;
						AdLog.debug("广告没有展现成功 可能被遮挡");
						onFailed("广告没有展现成功", -5);
						return;
					}
				}
			}
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			if (!reported) {
				AdLog.debug("checkView 广告展现失败");
				onFailed("广告展现失败", -5);
				return;
			}
		}
		// bannerView is null here once the view was detached meanwhile: nothing was shown.
		BannerContentView view = bannerView;
		if (view == null) {
			return;
		}
		view.enableClose();
		adManager.showAd(ad);
	}

	protected void notifyDisplayed() {
		AdLog.info("start call onDisplayAd() "
				+ ErrorReportInfo.formatTime(System.currentTimeMillis()));
		if (listener != null) {
			listener.onDisplayAd();
		}
	}

	/**
	 * Closing is posted rather than run inline; CloseTask's isDismiss check makes repeated calls
	 * after the first one do nothing.
	 */
	void scheduleClose(int closeType) {
		SdkUtils.post(new CloseTask(this, closeType));
	}

	protected abstract void onCloseView(int closeType);

	protected abstract BannerContentView createBannerView(Context context);

	/**
	 * Goes through getBannerView, so a subclass override such as BannerAd's decides which view is
	 * removed.
	 */
	protected void detachBannerView() {
		SdkUtils.removeSelf(getBannerView());
	}
}
