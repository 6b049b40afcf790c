/*
 * Turns ACTION_CLOSE_SYSTEM_DIALOGS broadcasts into calls on the owning HomeWatcher's listener,
 * choosing the callback from the "reason" extra. The listener is read from the owner on each
 * broadcast, so one set after registration is still used.
 */
package com.obtatec.client.activity.floatwindow;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.obtatec.client.business.util.LogUtil;

class HomeKeyReceiver extends BroadcastReceiver {

	final HomeWatcher owner;
	final String reasonKey = "reason";   
	final String globalActionsValue = "globalactions";   
	final String recentAppsValue = "recentapps";   
	final String homeKeyValue = "homekey";   
	HomeKeyReceiver(HomeWatcher watcher) {
		owner = watcher;
	}
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();   
		if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {   
			String reason = intent.getStringExtra(reasonKey);   
			// Broadcasts without a reason extra are ignored. Other reasons are logged but call
			// nothing, and this receiver never calls onHomeLongPressed.
			if (reason != null) {   
				LogUtil.log(HomeWatcher.TAG, "action:"+action+",reason:"+reason); 
				if (owner.listener != null) {   
					if (reason.equals(homeKeyValue)) {   
						// 短按Home键   
						owner.listener.onHomePressed(); 

					}   
					else if (reason.equals(recentAppsValue)) {  
						// 长按Home键 或者 activity切换键   
						owner.listener.onRecentAppsPressed();   

					}   
				}   
			}   
		}   
	}
}
