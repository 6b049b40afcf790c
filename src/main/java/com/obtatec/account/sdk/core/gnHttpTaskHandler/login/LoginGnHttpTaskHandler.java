/*
 * Handles the server's reply to an account login. After the base handler's success processing, it
 * reads the account name from the reply and saves it with the request's tn and pt values. It then
 * stores the raw reply, marks the current login account, passes the response map to
 * ResponseUtil.ajustTime, notifies content observers and puts welcome info into the bundle.
 * Success and failure use codes 110 and 10.
 */
package com.obtatec.account.sdk.core.gnHttpTaskHandler.login;

import com.obtatec.account.sdk.core.GNAccountSDKApplication;
import com.obtatec.account.sdk.core.GnHttpTaskBaseHandler;
import com.obtatec.account.sdk.core.ResponseSourceTpye;
import com.obtatec.account.sdk.core.commond.HttpTaskCommand;
import com.obtatec.account.sdk.core.emun.CurrentLoginAccount;
import com.obtatec.account.sdk.core.utils.GnSDKCommonUtils;
import com.obtatec.account.sdk.core.utils.ResponseUtil;
import com.obtatec.account.sdk.core.vo.httpParVo.base64Verify.LoginHttpParVo;
import com.obtatec.account.sdk.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginGnHttpTaskHandler extends GnHttpTaskBaseHandler {
    private final static String TAG = "LoginGnHttpTaskHandler";

    public LoginGnHttpTaskHandler(HttpTaskCommand commond) {
        super(commond);
    }

    @Override
    public int getSuccessCode() {
        return 110;
    }

    @Override
    public int getFailCode() {
        return 10;
    }

    @Override
    public void handleResponseSuccess() throws JSONException {
        super.handleResponseSuccess();
        try {
            LoginHttpParVo loginHttpParVo = (LoginHttpParVo) httpParVo;
            // Login status is reset only for a host login; the same isHost() flag also picks where
            // the account and the response are saved.
            if (httpParVo.isHost()) {
                GnSDKCommonUtils.initStatus();
            }
            // Throws JSONException when the reply has no "u" string; the catch below turns that
            // into unknown-error info in the bundle.
            String account = new JSONObject(mResponseContent).getString("u");
            GnSDKCommonUtils.saveAccount(httpParVo.isHost(), account, loginHttpParVo.getTn(), loginHttpParVo.getPt());
            ResponseUtil.saveResponseInfo(httpParVo.isHost(), commondVo.getHttpParVo().getU(), mResponseContent, ResponseSourceTpye.GIONEE);
            GNAccountSDKApplication.getInstance().setmCurrentLoginAccount(CurrentLoginAccount.GIONEE);
            ResponseUtil.ajustTime(responseMap);
            ResponseUtil.contentResolverNotifyChange();
            GnSDKCommonUtils.putWelcomeStringInfo2BundleWhenLoginSuccess(mBundle, loginHttpParVo.getTn());
            LogUtil.i(TAG, "LOGIN SUCCESS");
            GnSDKCommonUtils.saveLoginExInfo(GNAccountSDKApplication.getSp());
            // Reached only when every step above succeeded. On any exception it is skipped, and
            // steps that already ran stay in effect.
            setResult(1);
        } catch (Exception e) {
            GnSDKCommonUtils.putUnkownErrorInfo2Bundle(mBundle);
            e.printStackTrace();
        }
    }
}
