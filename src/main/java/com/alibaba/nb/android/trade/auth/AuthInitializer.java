package com.alibaba.nb.android.trade.auth;

import android.content.Context;

import com.ali.auth.third.core.AuthContext;
import com.ali.auth.third.core.callback.InitResultCallback;

/**
 * 授权SDK初始化
 */
public class AuthInitializer {

    public static void init(Context context, InitResultCallback callback) {
        AuthContext.init(context, callback);
    }

    /**
     * The auth SDK's login service, or null while the auth SDK is not initialised.
     */
    public static Object getLoginService() {
        return AuthContext.getLoginService();
    }
}
