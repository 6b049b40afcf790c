/*
 * Delivers the result of a last-player lookup to an IsLoginedListener on the main thread: a
 * missing row means not logged in, and any row means logged in.
 */
package com.obtatec.account.sdk;

import com.obtatec.account.sdk.core.db.accountinfo.vo.PlayerInfoRowEntity;
import com.obtatec.account.sdk.listener.IsLoginedListener;

class LastPlayerInfoNotifyRunnable implements Runnable {
    final LastPlayerInfoQueryRunnable owner;
    private final IsLoginedListener isLoginedListener;
    private final PlayerInfoRowEntity playerInfoRowEntity;

    LastPlayerInfoNotifyRunnable(LastPlayerInfoQueryRunnable owner, PlayerInfoRowEntity playerInfoRowEntity, IsLoginedListener isLoginedListener) {
        this.owner = owner;
        this.playerInfoRowEntity = playerInfoRowEntity;
        this.isLoginedListener = isLoginedListener;
    }

    @Override
    public void run() {
        // Only the row's presence matters; none of its fields are read, so any stored row for the
        // app id counts as logged in.
        if(playerInfoRowEntity == null){
            isLoginedListener.onUnLogin();
        }else{
            isLoginedListener.onLogin();
        }
    }
}
