/*
 * Handles three broadcasts. The app's promotional-sale action or boot completion starts the
 * promotional service. A connectivity change with Wi-Fi or mobile connected rebroadcasts a network
 * promotional-sale intent, at most once per 10 seconds. Exceptions are caught and printed.
 */
package com.obtatec.client.business.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class PromotionalSaleRecevicer extends BroadcastReceiver {

	/**
	 * Millisecond time of the last connected-network event this receiver instance saw; 0 means
	 * none yet.
	 */
	private long mTime;

	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			if (intent.getAction().equals("com.obtatec.client.recevice.promotionalSale") || intent.getAction().equals("android.intent.action.BOOT_COMPLETED")) {
				startPromotionalService(context);
			}
			if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
				ConnectivityManager mConnectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo wifiInfo = mConnectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
				NetworkInfo mobileInfo = mConnectivity.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
				if (NetworkInfo.State.CONNECTED == wifiInfo.getState() || (mobileInfo != null && NetworkInfo.State.CONNECTED == mobileInfo.getState())) {
					// 10 秒内的重复网络变化不再通知
					if (mTime == 0) {
						mTime = System.currentTimeMillis();
					} else {
						long cur = System.currentTimeMillis();
						// Example: events at 1000 and 6000 ms. The second is within 10000 ms, so
						// it sends nothing and moves mTime to 6000, which restarts the window.
						if (cur - mTime < 10000) {
							mTime = System.currentTimeMillis();
							return;
						} else {
							mTime = System.currentTimeMillis();
						}
					}
					context.sendBroadcast(new Intent("com.obtatec.client.network.promotionalSale"));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void startPromotionalService(Context mContext) {
		Intent intent = new Intent("com.obtatec.client.service.promotionalSale");
		// Setting the package limits the implicit service action to this app's package.
		intent.setPackage("com.obtatec.client");
		mContext.startService(intent);
	}

}
