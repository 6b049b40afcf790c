package com.obtatec.account.sdk.core.vo.httpParVo.macVerify;

import com.obtatec.account.sdk.core.GNAccountSDKApplication;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Request /account/sns/pcs of the main account (signed with its pass key).
 */
public class GetBaiduPcsTokenHttpParVo extends MacVerifyHttpParVo {
    private static final long serialVersionUID = 1L;
    private final String appKey;
    private final String access_token;

    public GetBaiduPcsTokenHttpParVo(String appKey, String access_token) {
        this.u = GNAccountSDKApplication.getInstance().getUser_id();
        this.pk = GNAccountSDKApplication.getInstance().getPass_key();
        this.appKey = appKey;
        this.access_token = access_token;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getAccess_token() {
        return access_token;
    }

    @Override
    protected String getPath() {
        return "/account/sns/pcs";
    }

    @Override
    protected void fillContent(JSONObject content) throws JSONException {
        content.put("u", u);
        content.putOpt("appKey", appKey);
        content.putOpt("access_token", access_token);
    }
}
