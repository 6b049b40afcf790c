package com.obtatec.account.sdk.core.vo.httpParVo.base64Verify;

import com.obtatec.account.sdk.core.Utils;
import com.obtatec.account.sdk.core.vo.httpParVo.BaseHttpParVo;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * Password sign-in of phone number tn for app id a. The password travels only as pt (its SHA-1),
 * in a Basic Authorization header. vid/vty/vc carry the picture captcha when the server asked for
 * one.
 */
public class GSPLoginHttpParVo extends BaseHttpParVo {
    private static final long serialVersionUID = 1L;
    private final String a;
    private final String tn;
    private final String pt;
    private String vid;
    private String vty;
    private String vc;
    private String appKey;
    private String source;
    private String channel;

    /** Sign-in asked by another app through the service (imageKey is the captcha answer). */
    public GSPLoginHttpParVo(String a, String username, String password, String imageKey, String appKey, String source) {
        this.a = a;
        this.tn = username;
        this.pt = password == null ? null : Utils.createPassPlain(password);
        this.vc = imageKey;
        this.appKey = appKey;
        this.source = source;
    }

    /** Sign-in from the SDK screens. */
    public GSPLoginHttpParVo(String a, String vid, String vty, String authCode, String password, String tn, String channel) {
        this.a = a;
        this.vid = vid;
        this.vty = vty;
        this.vc = authCode;
        this.pt = password == null ? null : Utils.createPassPlain(password);
        this.tn = tn;
        this.channel = channel;
    }

    public String getA() {
        return a;
    }

    public String getTn() {
        return tn;
    }

    public String getPt() {
        return pt;
    }

    @Override
    protected String getPath() {
        return "/account/gsp/login";
    }

    @Override
    public Map<String, String> getHeaderParams() {
        Map<String, String> headers = super.getHeaderParams();
        headers.put("Authorization", basicAuthorization(tn, pt));
        return headers;
    }

    @Override
    protected void fillContent(JSONObject content) throws JSONException {
        content.put("a", a);
        content.put("tn", tn);
        content.putOpt("vid", vid);
        content.putOpt("vty", vty);
        content.putOpt("vc", vc);
        content.putOpt("ak", appKey);
        content.putOpt("src", source);
        content.putOpt("ch", channel);
    }
}
