/*
 * Handles a successful automatic login reply. After the base handling it resets status, stores the
 * account by passkey with the tn read from the reply JSON, saves the raw reply and marks the
 * current login account type. It then adjusts time from the response headers and notifies content
 * observers. The welcome text goes into mBundle and setResult(1) reports success. Any exception
 * instead puts unknown-error info in mBundle and skips setResult(1), leaving in place whatever was
 * already saved.
 */
package com.obtatec.account.sdk.core.gnHttpTaskHandler.login;

import com.obtatec.account.sdk.core.GNAccountSDKApplication;
import com.obtatec.account.sdk.core.GnHttpTaskBaseHandler;
import com.obtatec.account.sdk.core.ResponseSourceTpye;
import com.obtatec.account.sdk.core.commond.HttpTaskCommand;
import com.obtatec.account.sdk.core.emun.CurrentLoginAccount;
import com.obtatec.account.sdk.core.utils.AccountUtil;
import com.obtatec.account.sdk.core.utils.GnSDKCommonUtils;
import com.obtatec.account.sdk.core.utils.ResponseUtil;
import com.obtatec.account.sdk.core.vo.httpParVo.macVerify.AutoLoginHttpParVo;
import com.obtatec.account.sdk.utils.LogUtil;

import org.json.JSONException;

public class AutoLoginGnHttpTaskHandler extends GnHttpTaskBaseHandler {

    private static final String TAG = "AutoLoginGnHttpTaskHandler";

    public AutoLoginGnHttpTaskHandler(HttpTaskCommand commondVo) {
        super(commondVo);
    }

    @Override
    public void handleResponseSuccess() throws JSONException {
        super.handleResponseSuccess();
        try {
            // A parameter object of another type throws ClassCastException here, which the catch
            // below handles.
            AutoLoginHttpParVo autoLoginHttpParVo = (AutoLoginHttpParVo) httpParVo;
            GnSDKCommonUtils.initStatus();
            GnSDKCommonUtils.saveAccountByPasskey(httpParVo.isHost(), autoLoginHttpParVo.getU(), GnSDKCommonUtils.getTnFromResponseJSONObject(mResponseJSONObject), autoLoginHttpParVo.getPk());
            ResponseUtil.saveResponseInfo(httpParVo.isHost(), autoLoginHttpParVo.getU(), mResponseContent, ResponseSourceTpye.GIONEE);
            GNAccountSDKApplication.getInstance().setmCurrentLoginAccount(CurrentLoginAccount.GIONEE);
            ResponseUtil.ajustTime(responseMap);
            ResponseUtil.contentResolverNotifyChange();
            GnSDKCommonUtils.putWelcomeStringInfo2BundleWhenLoginSuccess(mBundle, GnSDKCommonUtils.getTnFromResponseJSONObject(mResponseJSONObject));
            LogUtil.i(TAG, "LOGIN SUCCESS");
            GnSDKCommonUtils.saveLoginExInfo(GNAccountSDKApplication.getSp());
            setResult(1);
        } catch (Exception e) {
            GnSDKCommonUtils.putUnkownErrorInfo2Bundle(mBundle);
            e.printStackTrace();
        }
    }

    @Override
    protected void handleERROR_1011() {
        // Runs the base handling first, then logs out the account named by the request's u.
        super.handleERROR_1011();
        AccountUtil.Logout(httpParVo.getU());
    }

    @Override
    public int getSuccessCode() {
        return 110;
    }

    @Override
    public int getFailCode() {
        return 10;
    }
}
