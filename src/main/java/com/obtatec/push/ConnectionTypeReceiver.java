/*
 * Reacts to connectivity broadcasts. It returns at once when there is no active network, because
 * getActiveNetworkInfo returned null, or when that network is not connected. Otherwise it asks
 * PushAgentFactory for the agent and schedules an upgrade only on one agent type.
 */
package com.obtatec.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import com.obtatec.cloud.gpe.utils.LogWriter;

public class ConnectionTypeReceiver extends BroadcastReceiver {

    private static final String TAG = ConnectionTypeReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo == null || !networkInfo.isConnected()) {
            LogWriter.debug(TAG, "Not Connected!");
            return;
        }

        PushAgent agent = PushAgentFactory.getAgent(context);

        // Other agent types get nothing from this receiver. The checked type calls scheduleUpgrade
        // on every connected broadcast, which can mean repeated calls.
        if (agent instanceof GioneeRomAgent) {
            LogWriter.debug(TAG, "GioneeRomAgent!");
            ((GioneeRomAgent) agent).scheduleUpgrade();
        }

    }

}
