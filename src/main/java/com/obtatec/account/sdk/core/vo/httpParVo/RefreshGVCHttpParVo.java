package com.obtatec.account.sdk.core.vo.httpParVo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks for a new picture captcha of type vty ("vtext" by default). The reply holds vid and the
 * Base64 picture vda.
 */
public class RefreshGVCHttpParVo extends BaseHttpParVo {
    private static final long serialVersionUID = 1L;
    private final String vty;

    public RefreshGVCHttpParVo(String vty) {
        this.vty = vty;
    }

    @Override
    protected String getPath() {
        return "/account/gvc/refresh";
    }

    @Override
    protected void fillContent(JSONObject content) throws JSONException {
        content.put("vty", vty);
    }
}
