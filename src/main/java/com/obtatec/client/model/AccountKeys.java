/*
 * Groups the string keys for account data, such as login state, profile fields, login and logout
 * info and upgrade checks, and keeps a reference to the AppConfigModel it was built for.
 */
package com.obtatec.client.model;

public final class AccountKeys {
    public AccountKeys(AppConfigModel owner) {
        this.owner = owner;
    }

    /**
     * Set once in the constructor; the keys are static, so callers can use them without creating
     * an instance.
     */
    final AppConfigModel owner;

    public static final String IS_LOGIN = "islogin";
    public static final String CHECK_ACCOUNT_UPGRADE = "check_account_upgrade";
    public static final String ACCOUNT_LOGIN_INFO = "account_login_info";
    public static final String ACCOUNT_LOGOUT_INFO = "account_logout_info";
    public static final String ACCOUNT_PERSONAL_INFO = "account_personal_info";
    public static final String ACCOUNT_PERSONAL_INFO_SUBMIT = "account_personal_info_submit";
    public static final String ACCOUNT_UPGRADE_INFO = "account_upgrade_info";
    public static final String NICKNAME = "nickname";
    public static final String MOBILE = "mobile";
    public static final String AVATAR = "avatar";
    public static final String POP = "pop";
}
