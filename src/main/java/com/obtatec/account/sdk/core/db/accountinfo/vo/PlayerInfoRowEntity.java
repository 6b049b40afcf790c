package com.obtatec.account.sdk.core.db.accountinfo.vo;

/**
 * One row of the Amigo_Account_player_info table: the player (pid, na) an account (u) has in an
 * app (app_id).
 */
public class PlayerInfoRowEntity {
    private String u;
    private String na;
    private String appId;
    private String pid;
    private String version;

    public String getU() {
        return u;
    }

    public void setU(String u) {
        this.u = u;
    }

    public String getNa() {
        return na;
    }

    public void setNa(String na) {
        this.na = na;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
