package com.obtatec.account.sdk.vo;

/**
 * Sina Weibo binding of an account: uid (sid), tokens and expiry times.
 */
public class SinaWeiboInfoVo {
    private final String sid;
    private final String accessToken;
    private final String refreshToken;
    private final String expiresIn;
    private final String refreshExpiresIn;

    public SinaWeiboInfoVo(String sid, String accessToken, String refreshToken, String expiresIn,
            String refreshExpiresIn) {
        this.sid = sid;
        this.accessToken = accessToken;
        this.refreshToken = refreshToken;
        this.expiresIn = expiresIn;
        this.refreshExpiresIn = refreshExpiresIn;
    }

    public String getSid() {
        return sid;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public String getExpiresIn() {
        return expiresIn;
    }

    public String getRefreshExpiresIn() {
        return refreshExpiresIn;
    }
}
