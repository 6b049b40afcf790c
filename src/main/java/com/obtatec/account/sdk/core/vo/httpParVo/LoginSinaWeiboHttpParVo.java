package com.obtatec.account.sdk.core.vo.httpParVo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sign-in with a Sina Weibo authorization (uid sid, its access token and expiry).
 */
public class LoginSinaWeiboHttpParVo extends BaseHttpParVo {
    private static final long serialVersionUID = 1L;
    private final String sid;
    private final String access_token;
    private final String expires_in;

    public LoginSinaWeiboHttpParVo(String sid, String access_token, String expires_in) {
        this.sid = sid;
        this.access_token = access_token;
        this.expires_in = expires_in;
    }

    public String getSid() {
        return sid;
    }

    public String getAccess_token() {
        return access_token;
    }

    public String getExpires_in() {
        return expires_in;
    }

    @Override
    protected String getPath() {
        return "/account/sns/weibo/login";
    }

    @Override
    protected void fillContent(JSONObject content) throws JSONException {
        content.put("sid", sid);
        content.put("access_token", access_token);
        content.putOpt("expires_in", expires_in);
    }
}
