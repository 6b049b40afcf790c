package com.obtatec.account.sdk.vo;

import org.json.JSONObject;

/**
 * What a login hands to the app: user id, phone number (name), player id and name for the app id,
 * and the token as JSON text.
 */
public class LoginInfo {
    private String uid;
    private String name;
    private String pid;
    private String playerNa;
    private String token;

    public LoginInfo() {
    }

    public LoginInfo(String uid, String name, String pid, String playerNa, String token) {
        this.uid = uid;
        this.name = name;
        this.pid = pid;
        this.playerNa = playerNa;
        this.token = token;
    }

    /**
     * Reads the "accountStatus" JSON the SDK screens return: user_id, tel_no, pid, player_na and
     * an optional token value.
     */
    public static LoginInfo fromAccountStatus(String accountStatus) {
        try {
            JSONObject json = new JSONObject(accountStatus);
            if (!"login".equals(json.optString("status"))) {
                return null;
            }
            Object token = json.opt("token");
            return new LoginInfo(json.optString("user_id", null), json.optString("tel_no", null),
                    json.optString("pid", null), json.optString("player_na", null),
                    token == null ? null : token.toString());
        } catch (Exception e) {
            return null;
        }
    }

    public String getUid() {
        return uid;
    }

    public String getName() {
        return name;
    }

    public String getPid() {
        return pid;
    }

    public String getPlayerNa() {
        return playerNa;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
