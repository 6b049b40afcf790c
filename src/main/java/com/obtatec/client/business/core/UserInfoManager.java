/*
 * Caches the signed-in user's profile and status in the shared "init" preferences file through
 * PrefsHelper, behind a lazily created singleton. saveUserInfo takes a server JSON object, keeps
 * it in memory and copies selected fields into preference keys. The getters and setters then read
 * and write those same keys, so the values survive process restarts. The stored Context is set by
 * init, by saveUserInfo, or on demand by the bind accessors, and is passed to every PrefsHelper
 * call. Login checks combine a stored flag with a non-empty cookie, while refreshing and
 * loadingMore are plain in-memory flags.
 */
package com.obtatec.client.business.core;

import android.content.Context;
import android.text.TextUtils;

import com.obtatec.client.business.account.AccountHelper;
import com.obtatec.client.business.account.AccountUtils;
import com.obtatec.client.business.prefs.PrefsHelper;

import org.json.JSONObject;

public class UserInfoManager {
    private static UserInfoManager instance;
    /**
     * Context handed to PrefsHelper; it can stay null until init, saveUserInfo, setUserBind or
     * isUserBind assigns it.
     */
    private Context mContext;
    /**
     * Last JSON passed to saveUserInfo; the saveJsonString and saveJsonBoolean helpers read from
     * it, so they only work after it has been set.
     */
    private JSONObject userJson;
    /**
     * UI-state flags held only in memory and never written to preferences, so a new process starts
     * them at false.
     */
    private boolean refreshing = false;
    private boolean loadingMore = false;

    private UserInfoManager() {

    }

   
    /**
     * Created on the first call and reused by every later call.
     */
    public static UserInfoManager getInstance() {
        if (instance == null) {
            instance = new UserInfoManager();
        }
        return instance;
    }

    public void init(Context context) {
        mContext = context;
    }

    /**
     * A null object makes this do nothing. Missing fields fall back to org.json defaults ("",
     * false, 0), so a partial response overwrites stored values with those defaults. For example,
     * a JSON without "avatar" stores "" as the avatar URL, whereas saveAvatarUrl ignores empty
     * input.
     */
    public void saveUserInfo(Context context, JSONObject userInfo) {
        if (userInfo != null) {
            // Keeps the application context rather than the caller's, so the singleton does not
            // hold on to an Activity.
            mContext = context.getApplicationContext();
            userJson = userInfo;
            PrefsHelper.putStringPref(mContext, AVATAR_URL_KEY, userJson.optString("avatar"));
            PrefsHelper.putStringPref(mContext, NICKNAME_KEY, userJson.optString("nickname"));
            // The nickname was just written under the same key, so this comparison finds no change
            // and writes nothing. is_edit is then set from the JSON on the next line whatever the
            // nickname is.
            saveNickname(userJson.optString("nickname"));
            // For these three fields the raw JSON names are also used as the preference keys.
            saveJsonBoolean("is_edit");
            saveJsonBoolean("feedback_tip");
            saveJsonString("feedback_avatar");

            PrefsHelper.putIntPrefQuietly(mContext, FEEDBACK_REFRESH_TIME_KEY, userJson.optInt("feedback_time"));
            PrefsHelper.putBooleanPref(mContext, BIND_KEY, userJson.optBoolean("bind"));
            PrefsHelper.putStringPref(mContext, MOBILE_KEY, userJson.optString("mobile"));
            PrefsHelper.putBooleanPref(mContext, HAS_NEW_MESSAGE_KEY, userJson.optBoolean("has_msg"));

            PrefsHelper.putBooleanPref(mContext, LOGIN_KEY, userJson.optBoolean("login"));
            PrefsHelper.putBooleanPref(mContext, REGISTER_KEY, userJson.optBoolean("register"));
            PrefsHelper.putBooleanPref(mContext, HAS_SIGN_KEY, userJson.optBoolean("has_sign"));
            PrefsHelper.putIntPrefQuietly(mContext, TODAY_TOTAL_SCORE_KEY, userJson.optInt("today_total_score"));
            PrefsHelper.putIntPrefQuietly(mContext, USER_TOTAL_SCORE_KEY, userJson.optInt("user_total_score"));
            PrefsHelper.putIntPrefQuietly(mContext, USER_TODAY_SCORE_KEY, userJson.optInt("user_today_score"));
            PrefsHelper.putStringPref(mContext, USER_TOTAL_SCORE_STR_KEY, userJson.optString("user_total_score_str"));

            setAmigoIsUpgrade(userJson.optBoolean("amigo_upgrade"));
            setAmigoIsLogin(userJson.optBoolean("amigo_islogin"));

            resetCookieIfEmpty();
        }
    }

    /**
     * An absent cookie reads as "" through getCookie, so this writes an explicit empty string
     * under the cookie key. A non-empty cookie is left as it is.
     */
    private void resetCookieIfEmpty() {
        if (TextUtils.isEmpty(getCookie())) {
            setCookie("");
        }
    }

    private void saveJsonString(String key) {
        PrefsHelper.putStringPref(mContext, key, userJson.optString(key));
    }

    private void saveJsonBoolean(String key) {
        PrefsHelper.putBooleanPref(mContext, key, userJson.optBoolean(key));
    }

    public String getFeedbackAvatar() {
        return PrefsHelper.getStringPref(mContext,"feedback_avatar","");
    }

    public boolean isFeedbackTip() {
        return PrefsHelper.getBooleanPref(mContext,"feedback_tip",false);
    }

    /**
     * Returns true while nothing has been stored; saveNickname sets it to false when the nickname
     * changes.
     */
    public boolean isEdit(Context context) {
        return PrefsHelper.getBooleanPref(context, "is_edit", true);
    }

    /**
     * The literal key is the same string as AVATAR_URL_KEY, so this reads what saveUserInfo and
     * saveAvatarUrl write.
     */
    public String getAvatarUrl(Context context) {
        return PrefsHelper.getStringPref(context, "user_avatar_url", "");
    }

    /**
     * "has_new_message" is the same string as HAS_NEW_MESSAGE_KEY, so this pair shares its value
     * with saveUserInfo.
     */
    public boolean hasNewMessage() {
        return PrefsHelper.getBooleanPref(mContext, "has_new_message", false);
    }
    public void setHasNewMessage(boolean hasNewMessage) {
        PrefsHelper.putBooleanPref(mContext, "has_new_message", hasNewMessage);
    }

    public String getNickname(Context context) {
        return PrefsHelper.getStringPref(context, NICKNAME_KEY, "");
    }

    public int getFeedbackRefreshTime(Context context) {
        return PrefsHelper.getIntPrefSafe(context, FEEDBACK_REFRESH_TIME_KEY,10);
    }
    
    /**
     * Writes only a non-empty nickname that differs from the stored one, and then marks is_edit
     * false. Example: stored "a" and new "b" gives nickname "b" and is_edit false; new "a" or ""
     * writes nothing. Any exception is printed and swallowed.
     */
    public void saveNickname(String nickname) {
        try {
            if (!TextUtils.isEmpty(nickname)) {
                if (!getNickname(mContext).equals(nickname)) {
                    PrefsHelper.putStringPref(mContext, NICKNAME_KEY, nickname);
                    PrefsHelper.putBooleanPref(mContext, "is_edit", false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Null or empty URLs are ignored, so the previous value remains.
     */
    public void saveAvatarUrl(String avatarUrl) {
        if (!TextUtils.isEmpty(avatarUrl)) {
            PrefsHelper.putStringPref(mContext, AVATAR_URL_KEY, avatarUrl);
        }
    }

    /**
     * Fills mContext when no earlier call has set it, so this and isUserBind can be called before
     * init.
     */
    public void setUserBind(Context context, boolean bind) {
        if (mContext == null) {
            mContext = context.getApplicationContext();
        }
        PrefsHelper.putBooleanPref(mContext, BIND_KEY, bind);
    }

    public boolean isUserBind(Context context) {
        if (mContext == null) {
            mContext = context.getApplicationContext();
        }
        return PrefsHelper.getBooleanPref(mContext, BIND_KEY, false);
    }

    public String getMobile() {
        return PrefsHelper.getStringPref(mContext, MOBILE_KEY, "");
    }

    public void setMobile(String mobile) {
        PrefsHelper.putStringPref(mContext, MOBILE_KEY, mobile);
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public void setLoadingMore(boolean loadingMore) {
        this.loadingMore = loadingMore;
    }

    public boolean isLoadingMore() {
        return loadingMore;
    }

    public void setUserRegister(boolean isRegister) {
        PrefsHelper.putBooleanPref(mContext, REGISTER_KEY, isRegister);
    }

    public boolean isUserRegister() {
        return PrefsHelper.getBooleanPref(mContext, REGISTER_KEY, false);
    }

    public void setUserLogin(boolean isLogin) {
        PrefsHelper.putBooleanPref(mContext, LOGIN_KEY, isLogin);
    }

    /**
     * Counts as logged in only when a non-empty cookie is stored and the login flag is true. With
     * an empty cookie it returns false without reading the flag.
     */
    public boolean isUserLogin() {
        if(!TextUtils.isEmpty(getCookie())){
            return PrefsHelper.getBooleanPref(mContext, LOGIN_KEY, false);
        }
        return false;
    }

    public void setCookie(String cookie){
        PrefsHelper.putStringPref(mContext,COOKIE_KEY,cookie);
    }

    public String getCookie(){
        return PrefsHelper.getStringPref(mContext, COOKIE_KEY,"");
    }

    public Boolean hasSign(Context context) {
        return PrefsHelper.getBooleanPref(context, HAS_SIGN_KEY, false);
    }

    public int getTodayTotalScore(Context context) {
        return PrefsHelper.getIntPrefSafe(context, TODAY_TOTAL_SCORE_KEY, 0);
    }

    public int getUserTotalScore(Context context) {
        return PrefsHelper.getIntPrefSafe(context, USER_TOTAL_SCORE_KEY, 0);
    }
    
    public int getUserTodayScore(Context context) {
        return PrefsHelper.getIntPrefSafe(context, USER_TODAY_SCORE_KEY, 0);
    }

    public String getUserTotalScoreStr(Context context) {
        return PrefsHelper.getStringPref(mContext, USER_TOTAL_SCORE_STR_KEY, "");
    }
    
    public void setAmigoIsLogin(boolean isLogin){
        PrefsHelper.putBooleanPref(mContext, AMIGO_IS_LOGIN_KEY, isLogin);
    }
    
    /**
     * Same pattern as isUserLogin, but the cookie check uses AccountUtils.getCookieUser() instead
     * of the stored cookie.
     */
    public boolean isAmigoLogin(){
        if(!TextUtils.isEmpty(AccountUtils.getCookieUser())){
            return PrefsHelper.getBooleanPref(mContext, AMIGO_IS_LOGIN_KEY, false);
        }else{
            return false;
        }
    }
    
    public void setAmigoIsUpgrade(boolean isUpgrade) {
        PrefsHelper.putBooleanPref(mContext, AMIGO_IS_UPGRADE_KEY, isUpgrade);
    }
    
    public boolean isAmigoUpgrade() {
        return PrefsHelper.getBooleanPref(mContext, AMIGO_IS_UPGRADE_KEY, false);
    }
    
    /**
     * True only when the stored amigo login flag, including its cookie check, and AccountHelper's
     * isLoggedIn are both true.
     */
    public boolean isAmigoReady(){
        return isAmigoLogin() && AccountHelper.getInstance().isLoggedIn();
    }

    /**
     * Key names in the shared "init" file. The public ones are visible to code outside this class.
     */
    private static final String AVATAR_URL_KEY = "user_avatar_url";
    private static final String NICKNAME_KEY = "user_nickname";
    private static final String MOBILE_KEY = "user_mobile";
    private static final String BIND_KEY = "user_bind";
    private static final String FEEDBACK_REFRESH_TIME_KEY = "feedback_refresh_time";
    private static final String HAS_NEW_MESSAGE_KEY = "has_new_message";
    private static final String REGISTER_KEY = "user_register";
    private static final String LOGIN_KEY = "user_login";
    private static final String COOKIE_KEY = "user_cookie";
    public static final String HAS_SIGN_KEY = "has_sign";
    public static final String TODAY_TOTAL_SCORE_KEY = "today_total_score";
    public static final String USER_TOTAL_SCORE_KEY = "user_total_score";
    /**
     * These two key strings end in spaces, and that exact text is the stored key, so other code
     * must use these constants rather than retype the names.
     */
    public static final String USER_TODAY_SCORE_KEY = "user_today_score  ";
    public static final String USER_TOTAL_SCORE_STR_KEY = "user_tatal_score_str  ";
    
    private static final String AMIGO_IS_UPGRADE_KEY ="amigo_is_upgrade";
    private static final String AMIGO_IS_LOGIN_KEY ="amigo_is_login";
    
}
