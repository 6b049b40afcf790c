package com.obtatec.account.sdk.core.gnHttpTaskHandler.getSMSInfo;

import com.obtatec.account.sdk.core.commond.HttpTaskCommand;
import com.obtatec.account.sdk.core.emun.RegisteType;

/**
 * One-key registration for a caller of the service (preOneKeyRegister): sends the registration
 * SMS and returns the session as JSON ({"session":"..."} or {"fail":"..."}); the caller asks for
 * the result itself later (getOneKeyRegisterResult).
 */
public class OneKeyGetSMSInfoNotQueryRegisterResultGnHttpTaskHandler extends BaseGetSMSInfoGnHttpTaskHandler {

    public OneKeyGetSMSInfoNotQueryRegisterResultGnHttpTaskHandler(HttpTaskCommand commondVo) {
        super(commondVo);
    }

    @Override
    protected RegisteType getRegisteType() {
        return RegisteType.ONE_KEY_REGISTER;
    }

    @Override
    protected void setResult() {
        if (resultString != null && !resultString.startsWith("{")) {
            resultString = "{\"fail\":\"" + resultString + "\"}";
        }
        setResult(resultString);
    }

    @Override
    protected void getRegisterResult(String session) {
    }
}
