/*
 * Starts the app's own background service when it receives either a custom broadcast action or the
 * boot-completed broadcast. The service intent is limited to this package. It carries an empty
 * "platforms" extra and the "mchid" value read from the app's manifest meta-data.
 */
package com.velbevo.ads;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.velbevo.a.a.d.p;

public class AutoAdvertiseRecevicer extends BroadcastReceiver {

	private final String TAG = AutoAdvertiseRecevicer.class.getSimpleName();

	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			// A broadcast with a null action throws here; the catch below swallows it, so that
			// broadcast is ignored.
			if (intent.getAction().equals("com.velbevo.ad.observerReciever")
					|| intent.getAction().equals(
							Intent.ACTION_BOOT_COMPLETED)) {
				startServer(context);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void startServer(Context context) {
		String mchid = getChid(context);
		Intent it;
		it = new Intent("com.velbevo.observerService");
		String packageName = context.getPackageName();
		p.c(TAG, p.c() + " package name = " + packageName);
		// Setting the package keeps this action-based service intent inside this app.
		it.setPackage(context.getPackageName());
		it.putExtra("platforms", "");
		it.putExtra("mchid", mchid);
		context.startService(it);
	}

	/**
	 * Returns null if the package lookup fails. If the manifest has no meta-data, metaData is null
	 * and the call throws; that exception is caught not here but in onReceive.
	 */
	private String getChid(Context context) {
		String mchid = null;
		try {
			ApplicationInfo appInfo = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(),
							PackageManager.GET_META_DATA);
			mchid = appInfo.metaData.getString("mchid");
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return mchid;
	}

}
