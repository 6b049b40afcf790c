// Stand-in for the Alibaba Baichuan trade SDK (com.alibaba.baichuan, not served on Maven Central): Taobao login
// facade. It goes through the auth SDK stand-in's sign-in service, which exists once the auth SDK was initialised
// (AliTradeSDK.asyncInit does that); before that, login reports failure and logout does nothing.
package com.alibaba.baichuan.android.trade.adapter.login;

import android.app.Activity;

import com.ali.auth.third.core.AuthContext;
import com.ali.auth.third.core.callback.LoginCallback;
import com.ali.auth.third.core.model.Session;
import com.ali.auth.third.login.LoginService;
import com.ali.auth.third.login.callback.LogoutCallback;
import com.alibaba.baichuan.android.trade.callback.AlibcLoginCallback;

public class AlibcLogin {

    private static final AlibcLogin INSTANCE = new AlibcLogin();

    public static AlibcLogin getInstance() {
        return INSTANCE;
    }

    public void showLogin(Activity activity, final AlibcLoginCallback callback) {
        LoginService service = AuthContext.getLoginService();
        if (service == null) {
            callback.onFailure(10010, "auth sdk not initialised");
            return;
        }
        service.auth(activity, new LoginCallback() {
            @Override
            public void onFailure(int code, String msg) {
                callback.onFailure(code, msg);
            }

            @Override
            public void onSuccess(Session session) {
                callback.onSuccess();
            }
        });
    }

    public void logout(Activity activity, LogoutCallback callback) {
        LoginService service = AuthContext.getLoginService();
        if (service != null) {
            service.logout(activity, callback);
        }
    }
}
