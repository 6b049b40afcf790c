package com.obtatec.client.business.gnaccount;

import android.content.Context;
import android.text.TextUtils;

import com.obtatec.client.GNApplication;
import com.obtatec.client.business.account.AccountUtils;
import com.obtatec.client.business.account.LoginHelper;
import com.obtatec.client.business.core.UserInfoManager;

import org.json.JSONObject;

/**
 * The app's session after an account sign-in: the answer of the account login request
 * ("account_login_info": nickname, mobile, avatar and the session cookie) is kept in the user
 * stores the screens read.
 */
public class AccountSession {

    private AccountSession() {
    }

    public static String getAvatarUrl() {
        return AccountUtils.getAmigoAvatar();
    }

    public static void setAvatarUrl(String url) {
        AccountUtils.saveAmigoAvatar(url);
    }

    /** Marks the account signed in (and upgraded) and keeps what the server sent about it. */
    public static void saveLoginInfo(JSONObject info) {
        Context context = GNApplication.getAppContext();
        UserInfoManager userInfo = UserInfoManager.getInstance();
        userInfo.init(context);
        userInfo.setAmigoIsLogin(true);
        userInfo.setAmigoIsUpgrade(true);
        String nickname = info.optString("nickname");
        if (!TextUtils.isEmpty(nickname)) {
            userInfo.saveNickname(nickname);
            AccountUtils.saveAmigoNickname(context, nickname);
        }
        String mobile = info.optString("mobile");
        if (!TextUtils.isEmpty(mobile)) {
            userInfo.setMobile(mobile);
            AccountUtils.saveAmigoMobile(context, mobile);
        }
        setAvatarUrl(info.optString("avatar"));
        String cookie = info.optString("cookie");
        if (!TextUtils.isEmpty(cookie)) {
            userInfo.setCookie(cookie);
            AccountUtils.saveCookieUser(cookie);
            LoginHelper.getInstance().saveLoginStatus(context, true);
        }
    }

    /** The session keeps nothing of the screen that signed in: all it holds is the server's answer. */
    public static void setCallback(AccountCallback callback) {
    }
}
