package com.obtatec.client.activity.scoreZone;

import com.obtatec.account.sdk.listener.LoginResultListener;
import com.obtatec.account.sdk.vo.LoginInfo;
import com.obtatec.client.business.util.LogUtil;

/**
 * The account login started from the points zone: its token signs the user in to the app's
 * server (ScoreZoneFragment.loginWithAccount); a cancelled login or a token error restores the
 * login tip so the user can try again.
 */
class ScoreLoginCallback extends LoginResultListener {
    final ScoreZoneFragment fragment;

    ScoreLoginCallback(ScoreZoneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSucess(Object result) {
        LogUtil.log("ScoreZoneFragment", LogUtil.getThreadName());
        if (result instanceof LoginInfo) {
            fragment.loginWithAccount(((LoginInfo) result).getToken());
        } else {
            fragment.hideLoading();
        }
    }

    @Override
    public void onCancel(Object result) {
        fragment.hideLoading();
    }

    @Override
    public void onGetTokenError(Object result) {
        fragment.hideLoading();
    }
}
