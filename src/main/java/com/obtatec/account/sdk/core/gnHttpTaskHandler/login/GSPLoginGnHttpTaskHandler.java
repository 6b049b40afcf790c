/*
 * Handles a successful password login for a player. It takes the account name u from the reply
 * JSON, but the tn and pt values from the request. It saves the account and raw reply, maps the
 * reply into ResponseLoginVo for the player info under a, sets the current login type, adjusts
 * time from the headers and reports success with setResult(1). Status is reset only for host
 * requests. A non-success response records a player-login start in statistics.
 */
package com.obtatec.account.sdk.core.gnHttpTaskHandler.login;

import com.obtatec.account.sdk.core.GNAccountSDKApplication;
import com.obtatec.account.sdk.core.GnHttpTaskBaseHandler;
import com.obtatec.account.sdk.core.ResponseSourceTpye;
import com.obtatec.account.sdk.core.commond.HttpTaskCommand;
import com.obtatec.account.sdk.core.emun.CurrentLoginAccount;
import com.obtatec.account.sdk.core.manager.StatisticsManager;
import com.obtatec.account.sdk.core.utils.GnSDKCommonUtils;
import com.obtatec.account.sdk.core.utils.JackonUtil;
import com.obtatec.account.sdk.core.utils.ResponseUtil;
import com.obtatec.account.sdk.core.vo.httpParVo.base64Verify.GSPLoginHttpParVo;
import com.obtatec.account.sdk.utils.LogUtil;
import com.obtatec.account.sdk.vo.ResponseLoginVo;

import org.json.JSONException;
import org.json.JSONObject;

public class GSPLoginGnHttpTaskHandler extends GnHttpTaskBaseHandler {
    private static final String TAG = "LoginGnHttpTaskHandler";

    public GSPLoginGnHttpTaskHandler(HttpTaskCommand commondVo) {
        super(commondVo);
    }

    @Override
    public void handleResponseSuccess() throws JSONException {
        super.handleResponseSuccess();
        try {
            GSPLoginHttpParVo loginHttpParVo = (GSPLoginHttpParVo) httpParVo;
            if (httpParVo.isHost()) {
                GnSDKCommonUtils.initStatus();
            }
            // getString throws if the reply has no u; the catch then puts unknown-error info in
            // mBundle and nothing after this line runs.
            GnSDKCommonUtils.saveAccount(httpParVo.isHost(), new JSONObject(mResponseContent).getString("u"), loginHttpParVo.getTn(),loginHttpParVo.getPt());
            // Keyed by the request's u, not by the u read from the reply on the line above.
            ResponseUtil.saveResponseInfo(httpParVo.isHost(), commondVo.getHttpParVo().getU(), mResponseContent, ResponseSourceTpye.GIONEE);
            ResponseLoginVo vo = JackonUtil.readValue(mResponseContent, ResponseLoginVo.class);
            ResponseUtil.savePlayerInfo(loginHttpParVo.getA(), vo);
            GNAccountSDKApplication.getInstance().setmCurrentLoginAccount(CurrentLoginAccount.GIONEE);
            ResponseUtil.ajustTime(responseMap);
            ResponseUtil.contentResolverNotifyChange();
            // Welcome text uses the tn sent in the request.
            GnSDKCommonUtils.putWelcomeStringInfo2BundleWhenLoginSuccess(mBundle, loginHttpParVo.getTn());
            LogUtil.i(TAG, "LOGIN SUCCESS");
            GnSDKCommonUtils.saveLoginExInfo(GNAccountSDKApplication.getSp());
            setResult(1);
        } catch (Exception e) {
            GnSDKCommonUtils.putUnkownErrorInfo2Bundle(mBundle);
            LogUtil.e(e);
        }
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
        super.onResponsenNotSuccess(statusCode);
        GSPLoginHttpParVo loginHttpParVo = (GSPLoginHttpParVo) httpParVo;
        StatisticsManager.getInstance().loginPlayerBegin(loginHttpParVo.getA());
    }
}
