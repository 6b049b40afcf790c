package com.obtatec.account.sdk.core.gnHttpTaskHandler.getSMSInfo;

import com.obtatec.account.AccountService;
import com.obtatec.account.sdk.core.commond.HttpTaskCommand;

/**
 * One-key registration from the SDK screen: once the SMS is sent the result is asked for at once
 * and goes to the screen (messages 100 / 0).
 */
public class OneKeyGetSMSInfoGnHttpTaskHandler extends OneKeyGetSMSInfoNotQueryRegisterResultGnHttpTaskHandler {

    public OneKeyGetSMSInfoGnHttpTaskHandler(HttpTaskCommand commondVo) {
        super(commondVo);
    }

    @Override
    protected void getRegisterResult(String session) {
        if (AccountService.getInstance() != null) {
            AccountService.getInstance().queryRegisterResult(session, activityName);
        }
    }
}
