/*
 * Forwards each connectivity-change broadcast it receives to the EnabledStateListener given at
 * construction, passing whether CommonUtils.getNetworkType reports 0 for the receiving context.
 */
package com.obtatec.client.activity.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.obtatec.client.activity.base.EnabledStateListener;
import com.obtatec.client.business.util.CommonUtils;

class ConnectivityReceiver extends BroadcastReceiver {

	private EnabledStateListener callback;
	final HomePageFragment homeFragment;

	public ConnectivityReceiver(HomePageFragment fragment, EnabledStateListener callback) {
		super();
		homeFragment = fragment;
		this.callback = callback;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// HomePageFragment registers itself as the callback, so true here makes its progress view
		// visible and false hides it.
		callback.setEnabledState(CommonUtils.getNetworkType(context) == 0);
	}

};
