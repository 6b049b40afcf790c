package com.obtatec.account.sdk.core.vo.httpParVo.macVerify;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sign-in of account u with its pass key for app id a (creates or reads the app's player).
 */
public class GSPAutoLoginHttpParVo extends MacVerifyHttpParVo {
    private static final long serialVersionUID = 1L;
    private final String a;
    private final String channel;

    public GSPAutoLoginHttpParVo(String a, String u, String pk) {
        this(a, u, pk, null);
    }

    public GSPAutoLoginHttpParVo(String a, String u, String pk, String channel) {
        this.a = a;
        this.u = u;
        this.pk = pk;
        this.channel = channel;
    }

    public String getA() {
        return a;
    }

    @Override
    protected String getPath() {
        return "/account/gsp/autologin";
    }

    @Override
    protected void fillContent(JSONObject content) throws JSONException {
        content.put("a", a);
        content.put("u", u);
        content.putOpt("ch", channel);
    }
}
