/*
 * Handles a successful email login reply. It saves the account with the name u from the reply and
 * the e and pt values from the request, then saves the raw reply tagged as an email response. The
 * current login account type is chosen from the reply's content, after which it adjusts time from
 * the headers and notifies observers. Exceptions put unknown-error info in mBundle.
 */
package com.obtatec.account.sdk.core.gnHttpTaskHandler.login;

import com.obtatec.account.sdk.core.GNAccountSDKApplication;
import com.obtatec.account.sdk.core.GnHttpTaskBaseHandler;
import com.obtatec.account.sdk.core.ResponseSourceTpye;
import com.obtatec.account.sdk.core.commond.HttpTaskCommand;
import com.obtatec.account.sdk.core.emun.CurrentLoginAccount;
import com.obtatec.account.sdk.core.utils.GnSDKCommonUtils;
import com.obtatec.account.sdk.core.utils.ResponseUtil;
import com.obtatec.account.sdk.core.vo.httpParVo.base64Verify.LoginEmailHttpParVo;
import com.obtatec.account.sdk.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginEmailHttpTaskHandler extends GnHttpTaskBaseHandler {
    private static final String TAG = "LoginGnHttpTaskHandler";

    public LoginEmailHttpTaskHandler(HttpTaskCommand commondVo) {
        super(commondVo);
    }

    @Override
    public void handleResponseSuccess() throws JSONException {
        super.handleResponseSuccess();
        try {
            LoginEmailHttpParVo loginHttpParVo = (LoginEmailHttpParVo) httpParVo;
            // Status is reset on every email login, host or not.
            GnSDKCommonUtils.initStatus();
            // getString throws if the reply lacks u, and the catch below handles it.
            GnSDKCommonUtils.saveAccount(httpParVo.isHost(), new JSONObject(mResponseContent).getString("u"), loginHttpParVo.getE(), loginHttpParVo.getPt());
            ResponseUtil.saveResponseInfo(httpParVo.isHost(), commondVo.getHttpParVo().getU(), mResponseContent, ResponseSourceTpye.EMAIL);
            // A reply carrying tn gets the same CurrentLoginAccount value the other login handlers
            // set; without tn it stays an email account and the account type is set to email.
            if (new JSONObject(mResponseContent).has("tn")) {
                GNAccountSDKApplication.getInstance().setmCurrentLoginAccount(CurrentLoginAccount.GIONEE);
            } else {
                GNAccountSDKApplication.getInstance().setmCurrentLoginAccount(CurrentLoginAccount.EMAIL);
                GnSDKCommonUtils.setAccountTpyeEmail();
            }

            ResponseUtil.ajustTime(responseMap);
            ResponseUtil.contentResolverNotifyChange();
            // Welcome text uses the email address from the request.
            GnSDKCommonUtils.putWelcomeStringInfo2BundleWhenLoginSuccess(mBundle, loginHttpParVo.getE());
            LogUtil.i(TAG, "LOGIN SUCCESS");
            GnSDKCommonUtils.saveLoginExInfo(GNAccountSDKApplication.getSp());
        } catch (Exception e) {
            GnSDKCommonUtils.putUnkownErrorInfo2Bundle(mBundle);
            e.printStackTrace();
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
}
