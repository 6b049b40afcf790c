// Stand-in for the Alibaba auth SDK (com.ali.auth.third, not served on Maven Central): SDK init and the sign-in
// service. There is no Taobao account server behind it: auth signs in a local session (no nick) and reports
// success, logout clears it; results are posted to the main thread as the real UI flow would deliver them.
package com.ali.auth.third.core;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.ali.auth.third.core.callback.InitResultCallback;
import com.ali.auth.third.core.callback.LoginCallback;
import com.ali.auth.third.core.model.Session;
import com.ali.auth.third.login.LoginService;
import com.ali.auth.third.login.callback.LogoutCallback;

public class AuthContext {

    private static volatile Context context;
    private static volatile LoginService loginService;

    public static synchronized void init(Context ctx, InitResultCallback callback) {
        if (ctx == null) {
            callback.onFailure(10010, "context is null");
            return;
        }
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        if (loginService == null) {
            loginService = new LocalLoginService();
        }
        callback.onSuccess();
    }

    public static Context getContext() {
        return context;
    }

    /** Null until init has run. */
    public static LoginService getLoginService() {
        return loginService;
    }

    static final class LocalLoginService implements LoginService {
        private final Handler main = new Handler(Looper.getMainLooper());
        private volatile Session session = new Session();

        @Override
        public boolean isLoginUrl(String url) {
            return matches(url, "login");
        }

        @Override
        public boolean isLogoutUrl(String url) {
            return matches(url, "logout");
        }

        /** A page of a "login." host whose path names the action (logout pages are not login pages). */
        private static boolean matches(String url, String action) {
            if (url == null) {
                return false;
            }
            Uri uri = Uri.parse(url);
            String host = uri.getHost();
            String path = uri.getPath();
            if (host == null || path == null || !host.startsWith("login.")) {
                return false;
            }
            boolean logout = path.contains("logout");
            return "logout".equals(action) ? logout : !logout && path.contains(action);
        }

        @Override
        public void auth(Activity activity, final LoginCallback callback) {
            final Session s = new Session();
            session = s;
            main.post(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess(s);
                }
            });
        }

        @Override
        public void logout(Activity activity, final LogoutCallback callback) {
            session = new Session();
            main.post(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess();
                }
            });
        }

        @Override
        public Session getSession() {
            return session;
        }
    }
}
