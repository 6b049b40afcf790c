package com.obtatec.account.sdk.core.vo.httpParVo.base64Verify;

import com.obtatec.account.sdk.core.Utils;
import com.obtatec.account.sdk.core.vo.httpParVo.BaseHttpParVo;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * Password sign-in of phone number tn without an app id.
 */
public class LoginHttpParVo extends BaseHttpParVo {
    private static final long serialVersionUID = 1L;
    private final String tn;
    private final String pt;
    private final String vc;
    private final String appKey;
    private final String source;

    public LoginHttpParVo(String username, String password, String imageKey, String appKey, String source) {
        this.tn = username;
        this.pt = password == null ? null : Utils.createPassPlain(password);
        this.vc = imageKey;
        this.appKey = appKey;
        this.source = source;
    }

    public String getTn() {
        return tn;
    }

    public String getPt() {
        return pt;
    }

    @Override
    protected String getPath() {
        return "/account/login";
    }

    @Override
    public Map<String, String> getHeaderParams() {
        Map<String, String> headers = super.getHeaderParams();
        headers.put("Authorization", basicAuthorization(tn, pt));
        return headers;
    }

    @Override
    protected void fillContent(JSONObject content) throws JSONException {
        content.put("tn", tn);
        content.putOpt("vc", vc);
        content.putOpt("ak", appKey);
        content.putOpt("src", source);
    }
}
