package com.obtatec.account.sdk.core.vo.httpParVo.getSmsInfoParVo;

import com.obtatec.account.sdk.core.vo.httpParVo.BaseHttpParVo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * First step of the one-key registration: asks which number to send the registration SMS to, for
 * the SIM's carrier. The server answers 401 with "WWW-Authenticate: s=session, sn=sms token,
 * tg=target number".
 */
public class OneKeyGetSMSInfoHttpParVo extends BaseHttpParVo {
    private static final long serialVersionUID = 1L;
    private final String carrier;

    public OneKeyGetSMSInfoHttpParVo(String carrier) {
        this.carrier = carrier;
    }

    @Override
    protected String getPath() {
        return "/account/register/sms/info";
    }

    @Override
    protected void fillContent(JSONObject content) throws JSONException {
        content.putOpt("cr", carrier);
    }
}
