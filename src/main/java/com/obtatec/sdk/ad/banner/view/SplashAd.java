/*
 * Full-screen splash ad that is also its own AdDisplayType. onStart posts timeoutTask after
 * timeoutMillis. If display comes first, notifyDisplayed attaches SplashView over
 * android.R.id.content, cancels that timeout, and either starts the per-second countdown or posts
 * a close after countdownSeconds. Failures reach the base handler late through
 * SplashErrorRunnable. A close either launches the target intent and finishes the activity, or
 * detaches the view, and finished stops either one from repeating.
 */
package com.obtatec.sdk.ad.banner.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.obtatec.sdk.ad.asdkBase.common.ConstantPool;
import com.obtatec.sdk.ad.asdkBase.common.listener.AdDisplayType;
import com.obtatec.sdk.ad.asdkBase.common.util.SdkUtils;

public class SplashAd extends AbsBannerAd implements AdDisplayType {

	/**
	 * When false, onCloseView ignores every close request.
	 */
	private boolean skippable = true;
	private long startTime;

	/**
	 * Shared with SplashCountdownRunnable, which decrements it, and with SplashView, which draws
	 * it.
	 */
	long countdownSeconds = 3L;
	boolean showCountdown;

	private long timeoutMillis = 3000L;
	private boolean finished;

	private int enterAnim = android.R.anim.fade_in;
	private int exitAnim = android.R.anim.fade_out;

	/**
	 * countdownTask copies countdownSeconds (3) here at construction as its reset value; later
	 * setCountdownSeconds calls change the running count only.
	 */
	SplashTimeoutRunnable timeoutTask = new SplashTimeoutRunnable(this);
	SplashCountdownRunnable countdownTask = new SplashCountdownRunnable(this);

	/**
	 * Added to the close text's top padding in SplashView, and left at 0 for fullscreen windows.
	 */
	int statusBarHeight = 0;

	@Override
	public BannerContentView getBannerView() {
		return getSplashView();
	}

	public SplashAd(Activity activity, Class<?> cls, String slotId) {
		super(activity, slotId);
		adType = ConstantPool.AdType.SPLASH;
		if (cls != null) {
			// intent stays null without cls, so closing only detaches the view.
			intent = new Intent(context, cls);
		}
		// This instance, as an AdDisplayType, is stored in the base-class contentView field.
		contentView = this;

		// 读取状态栏高度
		readStatusBarHeight(activity);
	}

	private void readStatusBarHeight(Activity activity) {
		boolean fullscreenWithFlag = (((Activity) context).getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == WindowManager.LayoutParams.FLAG_FULLSCREEN;
		if (!fullscreenWithFlag) {
			int resourceId = activity.getResources().getIdentifier(
					"status_bar_height", "dimen", "android");
			// getIdentifier returns 0 when the dimension is not found, which leaves the height at
			// 0.
			if (resourceId > 0) {
				statusBarHeight = activity.getResources()
						.getDimensionPixelSize(resourceId);
			}
		}
	}

	public void setSkippable(boolean enable) {
		this.skippable = enable;
	}

	public void setTimeoutMillis(long millis) {
		// There is a floor of 3000 ms, e.g. setTimeoutMillis(1000) stores 3000.
		timeoutMillis = Math.max(millis, 3000L);
	}

	public void setCountdownSeconds(long timeoutMillis) {
		// The argument is in milliseconds and is accepted only strictly between 3000 and 100000,
		// e.g. 8500 becomes 8 seconds while 3000 is ignored.
		if (timeoutMillis > 3000L && timeoutMillis < 100000L) {
			countdownSeconds = timeoutMillis / 1000;
		}
	}

	public void setShowCountdown(boolean show) {
		this.showCountdown = show;
	}

	public void setAnimations(int enterResId, int exitResId) {
		this.enterAnim = enterResId;
		this.exitAnim = exitResId;
	}

	@Override
	public void onStart() {
		startTime = System.currentTimeMillis();
		SdkUtils.postDelayed(timeoutTask, timeoutMillis);
	}

	@Override
	public void onFailed(String message, int reason) {
		// The pending timeout is cancelled so that only the error task ends this splash.
		SdkUtils.removeCallbacks(timeoutTask);

		SplashErrorRunnable errorTask = new SplashErrorRunnable(this, message,
				reason);
		// The delay is min(remaining, 2000): with a 3000 ms timeout, a failure at 800 ms waits
		// 2000 ms, and one at 3500 ms waits 500 ms.
		SdkUtils.postDelayed(errorTask,
				Math.min(getRemainingDelay(), 2000L));
	}

	@Override
	protected void notifyDisplayed() {
		if (!finished) {
			SplashView spv = getSplashView();
			// The parent check attaches the view at most once, even if display is reported again.
			if (spv.getParent() == null && context instanceof Activity) {
				ViewGroup decorView = (ViewGroup) ((Activity) context)
						.findViewById(android.R.id.content);
				decorView.addView(spv, ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT);
			}

			SdkUtils.removeCallbacks(timeoutTask);

			if (showCountdown) {
				// The first countdown tick comes after 1500 ms, and each later tick after 1000 ms.
				SdkUtils.postDelayed(countdownTask, 1500L);
			} else {
				// Without a visible countdown, the splash closes with reason 0 after
				// countdownSeconds*1000, e.g. 3000 ms.
				SdkUtils.postDelayed(
						timeoutTask
								.withReason(0),
						countdownSeconds * 1000);
			}
		}
		super.notifyDisplayed();

	}

	@Override
	public void onTypeChanged(int status) {
		switch (status) {
			// Statuses 1 and 32 cancel both timers, so nothing closes the splash automatically.
			// Statuses 2, 33 and 34 close it with reason 0 after 500 ms.
			case 1:
			case 32:
				SdkUtils.removeCallbacks(timeoutTask);
				SdkUtils.removeCallbacks(countdownTask);
				break;
			case 2:
			case 33:
			case 34:
				SdkUtils.removeCallbacks(timeoutTask);
				SdkUtils.postDelayed(
						timeoutTask
								.withReason(0),
						500L);
				break;
		}
	}

	@Override
	protected void onCloseView(int closeType) {
		if (skippable && !finished) {
			if (intent != null && context instanceof Activity) {
				Activity activity = (Activity) context;
				// Close type 3, or a target that is the current activity's class, falls through to
				// detaching instead of navigating.
				if (closeType != 3
						&& !TextUtils.equals(activity.getClass().getName(),
								intent.getComponent().getClassName())) {
					activity.startActivity(intent);
					activity.finish();
					// Called after startActivity and finish so the enter and exit animations apply
					// to this switch.
					activity.overridePendingTransition(enterAnim, exitAnim);
					finished = true;
					return;
				}
			}
			detachBannerView();
			finished = true;
		}
	}

	private long getRemainingDelay() {
		long elapse = System.currentTimeMillis() - startTime;
		// Once the timeout has passed, 500 ms is returned instead of a negative value.
		return elapse < timeoutMillis ? timeoutMillis - elapse : 500L;
	}

	@Override
	protected BannerContentView createBannerView(Context context) {
		return new SplashView(this, context);
	}

	public SplashView getSplashView() {
		return (SplashView) (super.getBannerView());
	}

	/** Reports the failure through the base implementation, bypassing the delayed override. */
	void reportFailure(String message, int errorCode) {
		super.onFailed(message, errorCode);
	}
}
