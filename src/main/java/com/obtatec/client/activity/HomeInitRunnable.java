/*
 * Initializes BaiChuanManager and the QrCodeManager singleton, passing the application context to
 * both instead of the activity.
 */
package com.obtatec.client.activity;

import com.obtatec.client.business.core.BaiChuanManager;
import com.obtatec.client.business.zxing.qrcode.QrCodeManager;

class HomeInitRunnable implements Runnable {

	final GnHomeActivity activity;
	
	HomeInitRunnable(final GnHomeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		BaiChuanManager.init(activity.getApplicationContext());
		QrCodeManager.getInstance().init(activity.getApplicationContext());
	}

}
