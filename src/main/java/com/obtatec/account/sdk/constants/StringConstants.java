package com.obtatec.account.sdk.constants;

/**
 * Extra and map keys shared by the SDK's public side (GioneeAccount, AssistActivity).
 */
public class StringConstants {
    public static final String PLAYER_NICKNAME = "player_nickname";
    public static final String LOGIN_MAIN_ACCOUNT = "login_main_account";
    public static final String GN_LOGIN_MAIN_ACCOUNT = "gn_login_main_account";
}
