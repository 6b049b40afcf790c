package com.obtatec.account.sdk.core.gnHttpTaskHandler.getRegisterResult;

import android.os.Bundle;

import com.obtatec.account.AccountService;
import com.obtatec.account.sdk.core.GnHttpTaskBaseHandler;
import com.obtatec.account.sdk.core.ResponseSourceTpye;
import com.obtatec.account.sdk.core.commond.HttpTaskCommand;
import com.obtatec.account.sdk.core.statics.StaticsAssistant;
import com.obtatec.account.sdk.core.utils.GnSDKCommonUtils;
import com.obtatec.account.sdk.core.utils.ResponseUtil;

import org.json.JSONException;

/**
 * Result of a one-key registration: the new account (u, tn) and its password (pw), which is
 * saved as an account of the SDK screens and shown to the user (message 100 with
 * notificationMessage 0, password and tn). An error code ends it as message 0 with "r".
 */
public class GetOneKeyRegisterResultGnHttpTaskHandler extends GnHttpTaskBaseHandler {

    public GetOneKeyRegisterResultGnHttpTaskHandler(HttpTaskCommand commondVo) {
        super(commondVo);
    }

    @Override
    public void handleResponseSuccess() throws JSONException {
        super.handleResponseSuccess();
        AccountService.stopRegistering();
        String u = mResponseJSONObject.getString("u");
        String tn = mResponseJSONObject.getString("tn");
        String password = mResponseJSONObject.getString("pw");
        GnSDKCommonUtils.saveAccount(httpParVo.isHost(), u, tn, com.obtatec.account.sdk.core.Utils.createPassPlain(password));
        ResponseUtil.saveResponseInfo(httpParVo.isHost(), u, mResponseContent, ResponseSourceTpye.GIONEE);
        StaticsAssistant.getInstance().submitOneKeyRegisteResult(true, 0);
        mBundle.putInt("notificationMessage", 0);
        mBundle.putString("password", password);
        mBundle.putString("tn", tn);
        setResult(mResponseContent);
    }

    @Override
    protected void doSomeThingWhenHasR(int r, Bundle bundle, String info) {
        AccountService.stopRegistering();
        StaticsAssistant.getInstance().submitOneKeyRegisteResult(false, r);
    }

    @Override
    public int getSuccessCode() {
        return 100;
    }

    @Override
    public int getFailCode() {
        return 0;
    }
}
