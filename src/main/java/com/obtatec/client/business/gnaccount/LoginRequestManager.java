package com.obtatec.client.business.gnaccount;

import com.obtatec.account.sdk.listener.LoginResultListener;
import com.obtatec.account.sdk.vo.LoginInfo;
import com.obtatec.client.business.account.AccountHelper;
import com.obtatec.client.business.request.RequestAction;
import com.obtatec.framework.cache.ContextHost;

/**
 * Signs the user in: the account SDK's login first, then its token is sent to the app's server
 * (ApiUrls.ACCOUNT_LOGIN_URL), whose answer reaches the host under "account_login_info". The
 * callback hears when the account SDK part is over (true: a token was sent on).
 */
public class LoginRequestManager {

    public interface LoginCallback {
        void onResult(boolean code);
    }

    private static LoginRequestManager instance;

    private LoginRequestManager() {
    }

    public static synchronized LoginRequestManager getInstance() {
        if (instance == null) {
            instance = new LoginRequestManager();
        }
        return instance;
    }

    public void login(ContextHost host, LoginCallback callback) {
        AccountHelper.getInstance().login(new TokenListener(host, callback));
    }

    static class TokenListener extends LoginResultListener {
        final ContextHost host;
        final LoginCallback callback;

        TokenListener(ContextHost host, LoginCallback callback) {
            this.host = host;
            this.callback = callback;
        }

        @Override
        public void onSucess(Object result) {
            boolean hasToken = result instanceof LoginInfo;
            if (hasToken) {
                new RequestAction().requestAccountLogin(host, "account_login_info", ((LoginInfo) result).getToken());
            }
            callback.onResult(hasToken);
        }

        @Override
        public void onCancel(Object result) {
            super.onCancel(result);
            callback.onResult(false);
        }

        @Override
        public void onGetTokenError(Object result) {
            super.onGetTokenError(result);
            callback.onResult(false);
        }
    }
}
