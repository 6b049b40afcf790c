/*
 * Static entry points that first require the SDK to be ready, then check arguments and build and
 * start a splash ad, a dialog-based interstitial ad or a floating banner ad. For splash ads, bad
 * arguments go to the listener (code -1281) or to the log. When a target intent can be built, the
 * app is sent on to the next activity after a 2-second delay.
 */
package com.obtatec.sdk.ad.banner.view;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.obtatec.sdk.ad.asdkBase.common.util.SdkUtils;
import com.obtatec.sdk.ad.banner.listener.BannerAdListener;

public final class AdManager {
	public static final String TAG = "HjAdManager";

	/**
	 * 显示开屏广告
	 */
	public static void showSplash(Activity activity, SplashAd splashAd, BannerAdListener listener) {
		// checkInit throws a RuntimeException before any argument check, so calling before
		// initialisation fails even when the arguments are also null.
		checkInit();
		if (activity == null || splashAd == null) {
			if (listener != null){
				listener.onFailed("参数中有空参！", -1281);
			} else {
			    Log.w(TAG, "参数中有空参！");
			}
			if (splashAd != null) {
				startActivityDelayed(activity, splashAd.getIntent());
			}
			return;
		}
		splashAd.setListener(listener);
		splashAd.startRenderWithCheck();
	}

	/**
	 * 显示开屏广告
	 */
	public static void showSplashWithIntent(Activity activity, Class<?> cls, String slotId, BannerAdListener listener) {
		checkInit();
		if (activity == null || TextUtils.isEmpty(slotId)) {
			if (listener != null)
				listener.onFailed("参数中有空参！", -1281);
			else
			    Log.w(TAG, "参数中有空参！");
			// The intent is built only for a non-null activity, so an empty slotId with a valid
			// activity still sends the user on to cls after the delay.
			startActivityDelayed(activity, activity == null ? null : new Intent(activity, cls));
			return;
		}
		SplashAd splashAd = new SplashAd(activity, cls, slotId);
		splashAd.setListener(listener);
		splashAd.startRenderWithCheck();
	}

	private static void startActivityDelayed(Activity activity, Intent intent){
		if(activity != null && intent != null){
			// The 2000 ms delay runs on SdkUtils' scheduler, and DelayedStartRunnable checks
			// isFinishing again when it finally runs.
			SdkUtils.postDelayed(new DelayedStartRunnable(activity, intent), 2000);
		}
	}
	/**
     * 显示插屏广告
     * 	只能将插屏广告显示在AlertDialog上
	 */
	public static void showInsert(Activity activity, String slotId, BannerAdListener listener){
		checkInit();
		// Unlike the splash methods, bad arguments here are only logged and the listener is never
		// called.
		if(activity == null || TextUtils.isEmpty(slotId)){
			Log.w(TAG, "参数中有空参！");
			return;
		}
		InsertAd insertAd = new InsertAd(activity, slotId);
		insertAd.setListener(listener);
		insertAd.startRenderWithCheck();
	}

	/**
	 * 显示浮层广告
	 */
	public static void showFloat(Activity activity, String slotId, int gravity, BannerAdListener listener) {
		checkInit();
		if (activity == null || TextUtils.isEmpty(slotId)) {
			Log.w(TAG, "参数中有空参！");
			return;
		}
		BannerAd floatAd = new BannerAd(activity, slotId);
		// A null listener leaves whatever listener BannerAd already holds.
		if (listener != null) {
			floatAd.setListener(listener);
		}
		DefaultBannerView adView = floatAd.getContentView();
        // The view is sized to its content and laid over the activity content at the given
        // gravity, e.g. Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL pins it to the bottom centre.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = gravity;
        activity.addContentView(adView, params);
	}

    static void checkInit() {
        // Readiness is tracked by the nativead AdManager, not by this class.
        if (!com.obtatec.sdk.ad.nativead.AdManager.checkReady()) {
            throw new RuntimeException("HjAdManager.init() not call");
        }
    }
}
