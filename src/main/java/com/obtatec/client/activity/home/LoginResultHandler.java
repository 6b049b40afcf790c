/*
 * Passes account-SDK login callbacks to a MoreFragment: on success a non-null LoginInfo goes to
 * onLoginSuccess and its uid is saved, while cancel and token errors run the base handling and
 * then onLoginFailed.
 */
package com.obtatec.client.activity.home;

import com.obtatec.account.sdk.listener.LoginResultListener;
import com.obtatec.account.sdk.vo.LoginInfo;
import com.obtatec.client.business.account.AccountUtils;

class LoginResultHandler extends LoginResultListener {
    final MoreFragment moreFragment;

    LoginResultHandler(MoreFragment moreFragment) {
        this.moreFragment = moreFragment;
    }

    @Override
    public void onSucess(Object data) {
        // A null result does nothing, so neither onLoginSuccess nor onLoginFailed runs.
        LoginInfo mLoginInfo = (LoginInfo) data;
        if (mLoginInfo != null) {
            moreFragment.onLoginSuccess(mLoginInfo);
            AccountUtils.saveUserId(mLoginInfo.getUid());
        }
    }

    @Override
    public void onCancel(Object data) {
        super.onCancel(data);
        moreFragment.onLoginFailed();
    }

    @Override
    public void onGetTokenError(Object data) {
        super.onGetTokenError(data);
        moreFragment.onLoginFailed();
    }
}
