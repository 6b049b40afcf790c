package com.obtatec.account.sdk.core.vo.httpParVo.macVerify;

import com.obtatec.account.sdk.core.GNAccountSDKApplication;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Request /account/sns/weibo/bind of the main account (signed with its pass key).
 */
public class BindWeiboAccountHttpParVo extends MacVerifyHttpParVo {
    private static final long serialVersionUID = 1L;
    private final String sid;
    private final String access_token;
    private final String refresh_token;
    private final String expires_in;

    public BindWeiboAccountHttpParVo(String sid, String access_token, String refresh_token, String expires_in) {
        this.u = GNAccountSDKApplication.getInstance().getUser_id();
        this.pk = GNAccountSDKApplication.getInstance().getPass_key();
        this.sid = sid;
        this.access_token = access_token;
        this.refresh_token = refresh_token;
        this.expires_in = expires_in;
    }

    public String getSid() {
        return sid;
    }

    public String getAccess_token() {
        return access_token;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    public String getExpires_in() {
        return expires_in;
    }

    @Override
    protected String getPath() {
        return "/account/sns/weibo/bind";
    }

    @Override
    protected void fillContent(JSONObject content) throws JSONException {
        content.put("u", u);
        content.putOpt("sid", sid);
        content.putOpt("access_token", access_token);
        content.putOpt("refresh_token", refresh_token);
        content.putOpt("expires_in", expires_in);
    }
}
