package com.obtatec.account.sdk;

import android.content.Context;

import com.obtatec.account.sdk.listener.GetInfoListener;
import com.obtatec.account.sdk.listener.IsLoginedListener;
import com.obtatec.account.sdk.task.getinfo.GetBiInfoTask;

class GioneeAccount$25 implements IsLoginedListener {
    final GioneeAccount account;
    private final GetInfoListener listener;
    private final Context context;
    private final String packageName;
    private final String appId;

    GioneeAccount$25(final GioneeAccount account, final GetInfoListener listener, final Context context, final String packageName, final String appId) {
        this.account = account;
        this.listener = listener;
        this.context = context;
        this.packageName = packageName;
        this.appId = appId;
    }

    public void onUnLogin() {
        // When not logged in, error 10001 is reported through onError and no task runs.
        this.listener.onError(10001);
    }

    public void onLogin() {
        final GetBiInfoTask biInfoTask = new GetBiInfoTask(this.listener, this.context);
        // packageName is applied before execute runs the task, which uses this.context rather than
        // the static mContext.
        biInfoTask.setPackageName(this.packageName);
        biInfoTask.execute(this.appId);
    }
}
