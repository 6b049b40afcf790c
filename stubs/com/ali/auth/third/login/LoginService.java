// Stand-in for the Alibaba auth SDK (com.ali.auth.third, not served on Maven Central): Taobao sign-in service.
package com.ali.auth.third.login;

import android.app.Activity;

import com.ali.auth.third.core.callback.LoginCallback;
import com.ali.auth.third.core.model.Session;
import com.ali.auth.third.login.callback.LogoutCallback;

public interface LoginService {
    boolean isLoginUrl(String url);

    boolean isLogoutUrl(String url);

    void auth(Activity activity, LoginCallback callback);

    void logout(Activity activity, LogoutCallback callback);

    Session getSession();
}
