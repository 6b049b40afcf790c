/*
 * Reacts to banner-ad callbacks for a splash screen: it makes the given view visible once the ad
 * displays, and logs the display time, close, click and failure events.
 */
package com.obtatec.client.business.ad;

import android.util.Log;
import android.view.View;

import com.obtatec.sdk.ad.banner.listener.BannerAdListener;

public class SplashAdListener implements BannerAdListener {
    /**
     * Wall-clock milliseconds set by the caller before loading; left at 0, the logged time would
     * count from the epoch.
     */
    private long mStartTime;
    private View adView;
    
    public SplashAdListener(View aAdView) {
        adView = aAdView;
    }

    public void setStartTime(long aStartTime) {
        mStartTime = aStartTime;
    }
    
	@Override
	public void onDisplayAd() {
	    adView.setVisibility(View.VISIBLE);
        // Elapsed time in seconds as a double, e.g. 2500 ms gives 2.5.
        Log.d("kkkkkk", "splash展示,耗时"+(System.currentTimeMillis()-mStartTime)/1000.0 +"秒");
	}
	
	@Override
	public void onCloseAd(int i) {
        Log.d("kkkkkk", "splash关闭");
	}
	
	@Override
	public void onClickAd(int i) {
        Log.d("kkkkkk", "splash被点击");
	    
	}
	
	@Override
	public void onFailed(String msg, int i) {
	    Log.i("kkkkkk", "onAdLoadFailed:code" + i + "---->" + msg);
	}
}
