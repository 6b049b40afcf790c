/*
 * Looks up the last stored player for an app id through the account DAO and passes the row,
 * possibly null, to a LastPlayerInfoNotifyRunnable posted on the context's main looper. The
 * listener is therefore called on the main thread whichever thread ran the query.
 */
package com.obtatec.account.sdk;

import android.content.Context;
import android.os.Handler;

import com.obtatec.account.sdk.core.db.DaoFactory;
import com.obtatec.account.sdk.core.db.accountinfo.vo.PlayerInfoRowEntity;
import com.obtatec.account.sdk.listener.IsLoginedListener;

class LastPlayerInfoQueryRunnable implements Runnable {
    final GioneeAccount account;
    private final String appId;
    private final Context context;
    private final IsLoginedListener isLoginedListener;

    LastPlayerInfoQueryRunnable(GioneeAccount account, String appId, Context context, IsLoginedListener isLoginedListener) {
        this.account = account;
        this.appId = appId;
        this.context = context;
        this.isLoginedListener = isLoginedListener;
    }

    @Override
    public void run() {
        // A null result here becomes onUnLogin in the notify step.
        PlayerInfoRowEntity playerInfoRowEntity = DaoFactory.getAccountInfoMainDao().getLastPlayerInfo(appId);
        // Binding the Handler to getMainLooper, not the current thread's looper, is what moves the
        // callback onto the UI thread; a fresh Handler is made on each run.
        Handler handler = new Handler(context.getMainLooper());
        handler.post(new LastPlayerInfoNotifyRunnable(this, playerInfoRowEntity, isLoginedListener));
    }
}
