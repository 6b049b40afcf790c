package com.obtatec.account.sdk.core.vo.httpParVo.macVerify;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sign-in of account u with its pass key, without an app id.
 */
public class AutoLoginHttpParVo extends MacVerifyHttpParVo {
    private static final long serialVersionUID = 1L;

    public AutoLoginHttpParVo(String u, String pk) {
        this.u = u;
        this.pk = pk;
    }

    @Override
    protected String getPath() {
        return "/account/autologin";
    }

    @Override
    protected void fillContent(JSONObject content) throws JSONException {
        content.put("u", u);
    }
}
