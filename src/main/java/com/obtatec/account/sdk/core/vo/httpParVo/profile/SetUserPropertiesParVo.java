package com.obtatec.account.sdk.core.vo.httpParVo.profile;

import com.obtatec.account.sdk.core.vo.httpParVo.macVerify.MacVerifyHttpParVo;
import com.obtatec.account.sdk.vo.Md;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Profile request of account u in app id a, signed with u's pass key.
 */
public class SetUserPropertiesParVo extends MacVerifyHttpParVo {
    private static final long serialVersionUID = 1L;
    private final String a;

    private Md md;

    public void setMd(Md md) {
        this.md = md;
    }

    public SetUserPropertiesParVo(String a, String u, String pk) {
        this.a = a;
        this.u = u;
        this.pk = pk;
    }

    @Override
    protected String getPath() {
        return "/account/profile/set";
    }

    @Override
    protected void fillContent(JSONObject content) throws JSONException {
        content.put("a", a);
        content.put("u", u);
        if (md != null) {
            content.put("md", md.toJSONObject());
        }
    }
}
