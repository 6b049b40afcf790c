package com.obtatec.account.sdk.core.vo.httpParVo.profile;

import com.obtatec.account.sdk.core.vo.httpParVo.macVerify.MacVerifyHttpParVo;


import org.json.JSONException;
import org.json.JSONObject;

/**
 * Profile request of account u in app id a, signed with u's pass key.
 */
public class GetUserProfileParVo extends MacVerifyHttpParVo {
    private static final long serialVersionUID = 1L;
    private final String a;

    public GetUserProfileParVo(String a, String u, String pk) {
        this.a = a;
        this.u = u;
        this.pk = pk;
    }

    @Override
    protected String getPath() {
        return "/account/profile/get";
    }

    @Override
    protected void fillContent(JSONObject content) throws JSONException {
        content.put("a", a);
        content.put("u", u);
    }
}
