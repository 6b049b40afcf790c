/*
 * Handles a successful automatic login for a player. Like the plain auto-login handler, it stores
 * the passkey account, the raw reply and the current login type. It also maps the reply into
 * ResponseLoginVo and saves player info under the request's a value. Status is reset only when the
 * request is for the host account. On a non-success response it tells statistics that a player
 * login began, again keyed by a. A failure anywhere in the success path puts unknown-error info in
 * mBundle instead of calling setResult(1).
 */
package com.obtatec.account.sdk.core.gnHttpTaskHandler.login;

import com.obtatec.account.sdk.core.GNAccountSDKApplication;
import com.obtatec.account.sdk.core.GnHttpTaskBaseHandler;
import com.obtatec.account.sdk.core.ResponseSourceTpye;
import com.obtatec.account.sdk.core.commond.HttpTaskCommand;
import com.obtatec.account.sdk.core.emun.CurrentLoginAccount;
import com.obtatec.account.sdk.core.manager.StatisticsManager;
import com.obtatec.account.sdk.core.utils.AccountUtil;
import com.obtatec.account.sdk.core.utils.GnSDKCommonUtils;
import com.obtatec.account.sdk.core.utils.JackonUtil;
import com.obtatec.account.sdk.core.utils.ResponseUtil;
import com.obtatec.account.sdk.core.vo.httpParVo.macVerify.GSPAutoLoginHttpParVo;
import com.obtatec.account.sdk.utils.LogUtil;
import com.obtatec.account.sdk.vo.ResponseLoginVo;

import org.json.JSONException;

public class GSPAutoLoginGnHttpTaskHandler extends GnHttpTaskBaseHandler {

    private static final String TAG = "AutoLoginGnHttpTaskHandler";

    public GSPAutoLoginGnHttpTaskHandler(HttpTaskCommand commondVo) {
        super(commondVo);
    }

    @Override
    public void handleResponseSuccess() throws JSONException {
        super.handleResponseSuccess();
        try {
            GSPAutoLoginHttpParVo autoLoginHttpParVo = (GSPAutoLoginHttpParVo) httpParVo;
            // Only a host login resets status; other logins keep the existing status.
            if (httpParVo.isHost()) {
                GnSDKCommonUtils.initStatus();
            }
            GnSDKCommonUtils.saveAccountByPasskey(httpParVo.isHost(), autoLoginHttpParVo.getU(), GnSDKCommonUtils.getTnFromResponseJSONObject(mResponseJSONObject), autoLoginHttpParVo.getPk());
            ResponseUtil.saveResponseInfo(httpParVo.isHost(), autoLoginHttpParVo.getU(), mResponseContent, ResponseSourceTpye.GIONEE);
            GNAccountSDKApplication.getInstance().setmCurrentLoginAccount(CurrentLoginAccount.GIONEE);
            ResponseUtil.ajustTime(responseMap);
            ResponseUtil.contentResolverNotifyChange();

            // Maps the content already saved above into ResponseLoginVo; a mapping failure lands
            // in the catch after the account and response info are stored.
            ResponseLoginVo vo = JackonUtil.readValue(mResponseContent, ResponseLoginVo.class);
            ResponseUtil.savePlayerInfo(autoLoginHttpParVo.getA(), vo);

            GnSDKCommonUtils.putWelcomeStringInfo2BundleWhenLoginSuccess(mBundle, GnSDKCommonUtils.getTnFromResponseJSONObject(mResponseJSONObject));
            LogUtil.i(TAG, "LOGIN SUCCESS");
            GnSDKCommonUtils.saveLoginExInfo(GNAccountSDKApplication.getSp());
            setResult(1);
        } catch (Exception e) {
            GnSDKCommonUtils.putUnkownErrorInfo2Bundle(mBundle);
            LogUtil.e(e);
        }
    }

    @Override
    protected void handleERROR_1011() {
        // After the base handling, logs out the account named by the request's u.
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
    @Override
    protected void onResponsenNotSuccess(int statusCode) {
        // Base handling runs first; the cast below fails if the parameter object is of another
        // type.
        super.onResponsenNotSuccess(statusCode);
        GSPAutoLoginHttpParVo autoLoginHttpParVo = (GSPAutoLoginHttpParVo) httpParVo;
        StatisticsManager.getInstance().loginPlayerBegin(autoLoginHttpParVo.getA());
    }
}
