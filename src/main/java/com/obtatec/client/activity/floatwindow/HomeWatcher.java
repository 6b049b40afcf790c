/*
 * Registers a HomeKeyReceiver for close-system-dialog broadcasts on the given context. Callers set
 * a listener, then call startWatching and later stopWatching on the same instance, since the
 * context unregisters only a receiver it holds.
 */
package com.obtatec.client.activity.floatwindow;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public class HomeWatcher {
	static final String TAG = "HomeWatcher";
	private Context mContext;
	private IntentFilter filter;
	/**
	 * Package-private so HomeKeyReceiver reads it directly; while null, broadcasts are only
	 * logged.
	 */
	HomeWatcherListener listener;
	private HomeKeyReceiver receiver;
	public HomeWatcher(Context context) {
		mContext = context;
		receiver = new HomeKeyReceiver(this);
		filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
	}
	public void setListener(HomeWatcherListener listener) {
		this.listener = listener;
	}
	public void startWatching() {
		if (receiver != null) {
			mContext.registerReceiver(receiver, filter);
		}
	}
	public void stopWatching() {
		if (receiver != null) {
			mContext.unregisterReceiver(receiver);
		}
	}
}
