/*
 * Dismiss callback that turns any dismissal of the interstitial's dialog into
 * InsertAd.scheduleClose with close type 2.
 */
package com.obtatec.sdk.ad.banner.view;

import android.content.DialogInterface;

import com.obtatec.sdk.ad.asdkBase.common.util.AdLog;

class InsertDismissListener implements DialogInterface.OnDismissListener {
	
	final InsertAd insertAd;

	InsertDismissListener(InsertAd insertAd) {
		this.insertAd = insertAd;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		AdLog.info("HjInsertAd adDialog onDismiss ");
		insertAd.scheduleClose(2);
	}
}
