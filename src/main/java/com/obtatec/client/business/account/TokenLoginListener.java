/*
 * Receives the result of the login started by requestLoginToken. On success it casts the result to
 * LoginInfo and sends its token through submitUpgradeInfo; only success is handled here.
 */
package com.obtatec.client.business.account;

import com.obtatec.account.sdk.listener.LoginResultListener;
import com.obtatec.account.sdk.vo.LoginInfo;

class TokenLoginListener extends LoginResultListener {

    final AccountDialogManager owner;

    TokenLoginListener(AccountDialogManager accountDialogManager) {
        owner = accountDialogManager;
    }

    @Override
    public void onSucess(Object loginInfo) {
        LoginInfo info = (LoginInfo) loginInfo;
        owner.submitUpgradeInfo(info.getToken());
    }
}
