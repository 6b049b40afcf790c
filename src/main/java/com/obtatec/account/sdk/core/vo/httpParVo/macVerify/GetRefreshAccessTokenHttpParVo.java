package com.obtatec.account.sdk.core.vo.httpParVo.macVerify;

import com.obtatec.account.sdk.core.GNAccountSDKApplication;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Request /account/sns/token/refresh of the main account (signed with its pass key).
 */
public class GetRefreshAccessTokenHttpParVo extends MacVerifyHttpParVo {
    private static final long serialVersionUID = 1L;
    private final String appKey;
    private final String oldToken;

    public GetRefreshAccessTokenHttpParVo(String appKey, String oldToken) {
        this.u = GNAccountSDKApplication.getInstance().getUser_id();
        this.pk = GNAccountSDKApplication.getInstance().getPass_key();
        this.appKey = appKey;
        this.oldToken = oldToken;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getOldToken() {
        return oldToken;
    }

    @Override
    protected String getPath() {
        return "/account/sns/token/refresh";
    }

    @Override
    protected void fillContent(JSONObject content) throws JSONException {
        content.put("u", u);
        content.putOpt("appKey", appKey);
        content.putOpt("oldToken", oldToken);
    }
}
