/*
 * Handles a successful third-party social login reply. It resets status, saves the raw reply under
 * the request's u, and sets the account type and login status. It then broadcasts the login,
 * passes the reply JSON to the first-login notification and saves extra login info.
 */
package com.obtatec.account.sdk.core.gnHttpTaskHandler.login;

import com.obtatec.account.sdk.core.GNAccountSDKApplication;
import com.obtatec.account.sdk.core.GnHttpTaskBaseHandler;
import com.obtatec.account.sdk.core.ResponseSourceTpye;
import com.obtatec.account.sdk.core.commond.HttpTaskCommand;
import com.obtatec.account.sdk.core.utils.GnSDKCommonUtils;
import com.obtatec.account.sdk.core.utils.ResponseUtil;
import com.obtatec.account.sdk.utils.LogUtil;

import org.json.JSONException;

public class LoginByTencentGnHttpTaskHandler extends GnHttpTaskBaseHandler {

    private static final String TAG = "GetSMSInfoGnHttpTaskHandler";

    public LoginByTencentGnHttpTaskHandler(HttpTaskCommand commondVo) {
        super(commondVo);
    }

    @Override
    public void handleResponseSuccess() throws JSONException {
        // Nothing here is caught, so exceptions from these calls reach the caller instead of
        // filling mBundle with error info.
        super.handleResponseSuccess();
        LogUtil.i("loginByTencent success");
        GnSDKCommonUtils.initStatus();
        // Always saved as the host account, without checking httpParVo.isHost().
        ResponseUtil.saveResponseInfo(true, commondVo.getHttpParVo().getU(), mResponseContent, ResponseSourceTpye.QQ);
        GnSDKCommonUtils.setAccountTpyeQQ();
        GnSDKCommonUtils.setStatusLogin();
        GnSDKCommonUtils.sendLoginBroadcast();
        GnSDKCommonUtils.showFirstLoginSnsNotification(mResponseJSONObject);
        GnSDKCommonUtils.saveLoginExInfo(GNAccountSDKApplication.getSp());
    }

    @Override
    public int getSuccessCode() {
        return 431;
    }

    @Override
    public int getFailCode() {
        return 430;
    }
}
