/*
 * Decides from two login flags on GioneeAccount whether a token can be fetched at once or a screen
 * is needed. With both logged in it fetches a token with GetGioneeTokenTaskV2. With only the
 * primary account logged in it posts the bind-phone launch, and with no primary login it posts the
 * login launch.
 */
package com.obtatec.account.sdk;

import android.content.Context;
import android.os.Handler;

import com.obtatec.account.sdk.listener.LoginResultListener;
import com.obtatec.account.sdk.task.token.GetGioneeTokenTaskV2;

class TokenOrLoginRunnable implements Runnable {

    final GioneeAccount account;
    private final LoginResultListener listener;
    private final String appId;
    private final Context context;
    private final String info;

    TokenOrLoginRunnable(GioneeAccount account, LoginResultListener listener, String appId, Context context, String info) {
        this.account = account;
        this.listener = listener;
        this.appId = appId;
        this.context = context;
        this.info = info;
    }

    @Override
    public void run() {
        boolean loginGN = account.isAccountLogin();
        boolean loginTN = account.isTnLogin();
        // 免登录判断
        if (loginGN && loginTN) {
            // No screen is shown on this path; the task reports straight to the caller's listener.
            new GetGioneeTokenTaskV2(listener, GioneeAccount.mContext).execute(appId);
        } else if (loginGN && !loginTN) { // tn没有登录走绑定流程
            // Both launch paths post to the main looper because they start activities and register
            // listeners in the shared map, work kept on the UI thread whatever thread runs this.
            Handler handler = new Handler(GioneeAccount.mContext.getMainLooper());
            handler.post(new BindPhoneLaunchRunnable(this, context, info, appId, listener));
        } else if (!loginGN) {
            Handler handler = new Handler(GioneeAccount.mContext.getMainLooper());
            handler.post(new LoginLaunchRunnable(this, context, listener, appId, info));
        }
    }

}
