/*
 * Static helpers that keep login details in SharedPreferences, opened with MODE_MULTI_PROCESS.
 * User id, nickname, avatar and mobile live in the account_login_info file, and a cookie value
 * lives in set_cookies. Each preference getter returns "" when the key is missing or reading
 * throws, and exceptions there are printed and swallowed. Writes use commit, which is synchronous.
 * getLoggedInUserId reads no preferences and returns null rather than "" when the account is not
 * ready.
 */
package com.obtatec.client.business.account;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import com.obtatec.client.GNApplication;
import com.obtatec.client.business.core.UserInfoManager;

@SuppressLint("InlinedApi")
public class AccountUtils {

    private static final String TAG = "GNAccountUtils";
    private static final String LOGIN_INFO_PREFS = "account_login_info";
    private static final String AMIGO_USER_ID_KEY = "amigo_user_id";
    private static final String AMIGO_NICKNAME_KEY = "amigo_nickname";
    private static final String AMIGO_AVATAR_KEY = "amigo_avatar";
    private static final String AMIGO_MOBILE_KEY = "amigo_mobile";



    /**
     * Writes unconditionally, unlike the avatar, nickname and mobile setters, which compare with
     * the stored value first.
     */
    public static void saveAmigoUserId(String userId) {
        try {
            SharedPreferences userPrefs = GNApplication.getAppContext().getSharedPreferences(LOGIN_INFO_PREFS, Context.MODE_MULTI_PROCESS);
            userPrefs.edit().putString(AMIGO_USER_ID_KEY, userId).commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The context argument is unused; the application context is read instead.
     */
    public static String getAmigoUserId(Context context) {
        String amigoUserId = "";
        try {
            SharedPreferences prefs = GNApplication.getAppContext().getSharedPreferences(LOGIN_INFO_PREFS, Context.MODE_MULTI_PROCESS);
            amigoUserId = prefs.getString(AMIGO_USER_ID_KEY, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return amigoUserId;
    }
    
    /**
     * Reads the cookie value from the set_cookies file; returns "" when it is absent.
     */
    public static String getCookieUser() {
        String amigoUserId = "";
        try {
            SharedPreferences prefs = GNApplication.getAppContext().getSharedPreferences(
                "set_cookies", Context.MODE_MULTI_PROCESS);
            amigoUserId = prefs.getString("GIONEE-AMIGO-GOU-USER", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return amigoUserId;
    }
    
    public static void saveCookieUser(String value) {
        try {
            SharedPreferences spf = GNApplication.getAppContext().getSharedPreferences(
                "set_cookies", Context.MODE_MULTI_PROCESS);
            spf.edit().putString("GIONEE-AMIGO-GOU-USER", value).commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Null, not "", when UserInfoManager reports the account not ready; otherwise the id comes
     * from AccountHelper, not from preferences.
     */
    public static String getLoggedInUserId(Context context) {
        String loggedInUserId = null;
        boolean isAmigoReady = UserInfoManager.getInstance().isAmigoReady();
        if (isAmigoReady) {
            loggedInUserId = AccountHelper.getInstance().getUserId();
        }
        return loggedInUserId;
    }

    /**
     * Skips the write when the stored value already equals avatar; for example, stored "" and
     * avatar "" writes nothing. A null avatar never equals the stored string, so it is written,
     * and putString with null removes the key, after which the getter returns "".
     */
    public static void saveAmigoAvatar(String avatar) {
        try {
            if (!getAmigoAvatar().equals(avatar)) {
            	GNApplication.getAppContext().getSharedPreferences(LOGIN_INFO_PREFS, Context.MODE_MULTI_PROCESS).edit().putString(AMIGO_AVATAR_KEY, avatar).commit();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getAmigoAvatar() {
        String amigoAvatar = "";
        try {
        	amigoAvatar = GNApplication.getAppContext().getSharedPreferences(LOGIN_INFO_PREFS, Context.MODE_MULTI_PROCESS).getString(AMIGO_AVATAR_KEY, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return amigoAvatar;
    }

    /**
     * Same compare-then-write rule as saveAmigoAvatar, but through the given context rather than
     * the application context.
     */
    public static void saveAmigoNickname(Context context, String nickname) {
        try {
            if (!getAmigoNickname(context).equals(nickname)) {
                context.getSharedPreferences(LOGIN_INFO_PREFS, Context.MODE_MULTI_PROCESS).edit().putString(AMIGO_NICKNAME_KEY, nickname).commit();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getAmigoNickname(Context context) {
        String amigoNickname = "";
        try {
            amigoNickname = context.getSharedPreferences(LOGIN_INFO_PREFS, Context.MODE_MULTI_PROCESS).getString(AMIGO_NICKNAME_KEY, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return amigoNickname;
    }

    /**
     * Called from AccountDialogManager.logFlag only with a non-empty mobile; uses the same
     * compare-then-write rule as the avatar.
     */
    public static void saveAmigoMobile(Context context, String mobile) {
        try {
            if (!getAmigoMobile(context).equals(mobile)) {
                context.getSharedPreferences(LOGIN_INFO_PREFS, Context.MODE_MULTI_PROCESS).edit().putString(AMIGO_MOBILE_KEY, mobile).commit();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getAmigoMobile(Context context) {
        String amigoMobile = "";
        try {
            amigoMobile = context.getSharedPreferences(LOGIN_INFO_PREFS, Context.MODE_MULTI_PROCESS).getString(AMIGO_MOBILE_KEY, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return amigoMobile;
    }

}
