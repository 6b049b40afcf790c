package com.obtatec.client.activity.profile;

import com.obtatec.account.sdk.listener.LoginResultListener;
import com.obtatec.account.sdk.vo.LoginInfo;
import com.obtatec.client.business.util.LogUtil;

/**
 * The account login that precedes a nickname change: its token goes with the new nickname to the
 * server; a cancelled login or a token error ends the wait.
 */
class LoginCallback extends LoginResultListener {
    final GNEiteNickNameActivity activity;

    LoginCallback(GNEiteNickNameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSucess(Object result) {
        LogUtil.log("GNEiteNickName", LogUtil.getThreadName());
        String token = result instanceof LoginInfo ? ((LoginInfo) result).getToken() : null;
        activity.sendPersonalInfo(token);
    }

    @Override
    public void onCancel(Object result) {
        activity.hideLoadingProgress();
    }

    @Override
    public void onGetTokenError(Object result) {
        activity.hideLoadingProgress();
    }
}
