/*
 * Routes each broadcast to a handler chosen by its action from a static map. The only registered
 * action is a connectivity change, which marks ZaltaViaApplication as connected when the intent
 * does not report a loss of connectivity. Null intents, empty actions and unregistered actions are
 * ignored.
 */
package com.obtatec.zaltavia.statistics.ota;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.obtatec.zaltavia.statistics.ota.util.Utils;

import java.util.HashMap;

public class ConnectivityBroadcastReceiver extends BroadcastReceiver {

	/**
	 * Keyed by intent action, so a new action only needs another entry in the static block below.
	 */
	private static HashMap<String, ActionHandler> actionHandlers = new HashMap<String, ConnectivityBroadcastReceiver.ActionHandler>(3);

	static {
		actionHandlers.put(ConnectivityManager.CONNECTIVITY_ACTION, new ConnectivityChangeHandler());
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent != null) {
			String action = intent.getAction();
			if (Utils.isEmpty((CharSequence) action)) {
				return;
			}

			ActionHandler actionHandler = actionHandlers.get(action);
			if (actionHandler != null) {
				actionHandler.handle(context, intent);
			}
		}
	}

	private static abstract class ActionHandler {
		public abstract void handle(Context context, Intent intent);
	}

	private static class ConnectivityChangeHandler extends ActionHandler {

		@Override
		public void handle(Context context, Intent intent) {
			// Only ever sets the flag to true; an intent reporting no connectivity leaves the flag
			// as it was.
			if(!Utils.isNoConnectivity(intent)){
				((ZaltaViaApplication) context.getApplicationContext()).setNetworkConnected(true);
			}
			
		}
	}
	

}
