package com.obtatec.account.sdk.core.vo.httpParVo.base64Verify;

import com.obtatec.account.sdk.core.Utils;
import com.obtatec.account.sdk.core.vo.httpParVo.BaseHttpParVo;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * Password sign-in with an e-mail address e.
 */
public class LoginEmailHttpParVo extends BaseHttpParVo {
    private static final long serialVersionUID = 1L;
    private final String e;
    private final String pt;

    public LoginEmailHttpParVo(String e, String password) {
        this.e = e;
        this.pt = password == null ? null : Utils.createPassPlain(password);
    }

    public String getE() {
        return e;
    }

    public String getPt() {
        return pt;
    }

    @Override
    protected String getPath() {
        return "/account/login/email";
    }

    @Override
    public Map<String, String> getHeaderParams() {
        Map<String, String> headers = super.getHeaderParams();
        headers.put("Authorization", basicAuthorization(e, pt));
        return headers;
    }

    @Override
    protected void fillContent(JSONObject content) throws JSONException {
        content.put("e", e);
    }
}
