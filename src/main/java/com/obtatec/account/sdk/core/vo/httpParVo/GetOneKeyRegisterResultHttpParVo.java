package com.obtatec.account.sdk.core.vo.httpParVo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks for the account made by a one-key registration SMS of session s. autoLogin asks the server
 * to sign the new account in at once.
 */
public class GetOneKeyRegisterResultHttpParVo extends BaseHttpParVo {
    private static final long serialVersionUID = 1L;
    private final String session;
    private final boolean autoLogin;

    public GetOneKeyRegisterResultHttpParVo(String session, boolean autoLogin) {
        this.session = session;
        this.autoLogin = autoLogin;
    }

    public String getSession() {
        return session;
    }

    public boolean isAutoLogin() {
        return autoLogin;
    }

    @Override
    protected String getPath() {
        return "/account/register/result";
    }

    @Override
    protected void fillContent(JSONObject content) throws JSONException {
        content.put("s", session);
        content.put("al", autoLogin);
    }
}
