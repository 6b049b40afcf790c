/*
 * Broadcast receiver whose onReceive does nothing, so delivered intents are ignored.
 */
package com.obtatec.client.business.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class QihuIntegralReciver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {

	}
}
