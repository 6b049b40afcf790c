package com.obtatec.client.business.account;

import android.content.Context;
import android.text.TextUtils;

import com.obtatec.client.business.core.UserInfoManager;
import com.obtatec.client.business.preferences.FirstEntryStore;

import org.json.JSONObject;

/**
 * The sign-in state the screens read: the stored user flags of UserInfoManager plus the state of
 * the current sign-in round (a login waiting for its user info, a user-info request under way), and
 * the message list's need of a reload after an account change (read by MessageFragment).
 */
public class LoginHelper {

    private static LoginHelper instance;

    private boolean loginPending;
    private boolean requestingUserInfo;
    private String userId;
    private String userName;

    private LoginHelper() {
    }

    public static synchronized LoginHelper getInstance() {
        if (instance == null) {
            instance = new LoginHelper();
        }
        return instance;
    }

    /** Signed in to this app: a stored cookie and the login flag. */
    public boolean isLogin() {
        return UserInfoManager.getInstance().isUserLogin();
    }

    /** Today's points sign-in is done. */
    public boolean isSignedIn(Context context) {
        return UserInfoManager.getInstance().hasSign(context);
    }

    /** The old account was moved to the account SDK. */
    public boolean isUpgraded() {
        return UserInfoManager.getInstance().isAmigoUpgrade();
    }

    /** There is an old account of this app (a registered user or a cookie user). */
    public boolean hasAccount(Context context) {
        return UserInfoManager.getInstance().isUserRegister() || !TextUtils.isEmpty(AccountUtils.getCookieUser());
    }

    public boolean isLoginPending() {
        return loginPending;
    }

    public void setLoginPending(boolean pending) {
        loginPending = pending;
    }

    public boolean isRequestingUserInfo() {
        return requestingUserInfo;
    }

    public void setRequestingUserInfo(boolean requesting) {
        requestingUserInfo = requesting;
    }


    public String getNickname(Context context) {
        String nickname = UserInfoManager.getInstance().getNickname(context);
        return TextUtils.isEmpty(nickname) && !TextUtils.isEmpty(userName) ? userName : nickname;
    }

    public String getHeadUrl(Context context) {
        return UserInfoManager.getInstance().getAvatarUrl(context);
    }

    /** Keeps the user info the server sent; the user-info request is over. */
    public void saveUserInfo(Context context, JSONObject data) {
        requestingUserInfo = false;
        UserInfoManager.getInstance().saveUserInfo(context, data);
    }

    /** Keeps the sign-in state; the account changed, so the message list reloads when shown next. */
    public void saveLoginStatus(Context context, boolean login) {
        UserInfoManager.getInstance().init(context.getApplicationContext());
        UserInfoManager.getInstance().setUserLogin(login);
        setNeedRefresh(true);
    }

    public void setLoggedIn(boolean loggedIn) {
        UserInfoManager.getInstance().setAmigoIsLogin(loggedIn);
    }

    public void setRegistered(boolean registered) {
        UserInfoManager.getInstance().setUserRegister(registered);
    }

    public void setUserId(String id) {
        userId = id;
        AccountUtils.saveAmigoUserId(id);
    }

    public void setUserName(String name) {
        userName = name;
    }

    public void setNeedRefresh(boolean refresh) {
        FirstEntryStore.putBoolean("need_refresh_account_key", refresh);
    }
}
