package com.obtatec.account.sdk.core.vo.httpParVo.macVerify;

import android.text.TextUtils;

import com.obtatec.account.sdk.core.GNAccountSDKApplication;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Token of app id a for account u. Without u the device's main account is used. hapk names the
 * calling package ("package:signature md5").
 */
public class GetTokenHttpParVo extends MacVerifyHttpParVo {
    private static final long serialVersionUID = 1L;
    private final String a;
    private String hapk;

    public GetTokenHttpParVo(String a, String u) {
        this(a, u, null);
    }

    public GetTokenHttpParVo(String a, String u, String pk) {
        this.a = a;
        this.u = u;
        this.pk = pk;
    }

    public String getA() {
        return a;
    }

    public String getUserId() {
        return getU();
    }

    @Override
    public String getU() {
        return TextUtils.isEmpty(u) ? GNAccountSDKApplication.getInstance().getUser_id() : u;
    }

    @Override
    public String getPk() {
        return TextUtils.isEmpty(u) && TextUtils.isEmpty(pk) ? GNAccountSDKApplication.getInstance().getPass_key() : pk;
    }

    public void setHapk(String hapk) {
        this.hapk = hapk;
    }

    @Override
    protected String getPath() {
        return "/account/token";
    }

    @Override
    protected void fillContent(JSONObject content) throws JSONException {
        content.put("a", a);
        content.put("u", getU());
        content.putOpt("hapk", hapk);
    }
}
