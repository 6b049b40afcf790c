package com.obtatec.account.sdk.core.vo.httpParVo;

import com.obtatec.account.sdk.core.vo.httpParVo.macVerify.MacVerifyHttpParVo;
import com.obtatec.account.sdk.core.GNAccountSDKApplication;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sets phone number tn on the main account without an SMS code (session s from the ready step).
 */
public class BindMobileNoCodeHttpParVo extends MacVerifyHttpParVo {
    private static final long serialVersionUID = 1L;
    private final String tn;
    private final String s;

    public BindMobileNoCodeHttpParVo(String tn, String s) {
        this.u = GNAccountSDKApplication.getInstance().getUser_id();
        this.pk = GNAccountSDKApplication.getInstance().getPass_key();
        this.tn = tn;
        this.s = s;
    }

    public String getTn() {
        return tn;
    }

    @Override
    protected String getPath() {
        return "/account/mobile/bind";
    }

    @Override
    protected void fillContent(JSONObject content) throws JSONException {
        content.put("u", u);
        content.put("tn", tn);
        content.putOpt("s", s);
    }
}
