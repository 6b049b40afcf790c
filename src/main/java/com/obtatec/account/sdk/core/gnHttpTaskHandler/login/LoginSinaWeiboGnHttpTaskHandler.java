/*
 * Completes a SinaWeibo login after the base handler accepts the success reply. It resets login
 * status and saves the raw reply as a WEIBO-sourced response. It stores the request's sid, token
 * and expiry, marks the account type and login status, and broadcasts the login. It may show a
 * first-login notification built from the parsed reply, saves extra login info and submits a
 * statistics event. Any exception along the way, including a failed cast of the request values,
 * ends in unknown-error info in the bundle.
 */
package com.obtatec.account.sdk.core.gnHttpTaskHandler.login;

import com.obtatec.account.sdk.core.GNAccountSDKApplication;
import com.obtatec.account.sdk.core.GnHttpTaskBaseHandler;
import com.obtatec.account.sdk.core.ResponseSourceTpye;
import com.obtatec.account.sdk.core.commond.HttpTaskCommand;
import com.obtatec.account.sdk.core.statics.StaticsAssistant;
import com.obtatec.account.sdk.core.utils.GnSDKCommonUtils;
import com.obtatec.account.sdk.core.utils.ResponseUtil;
import com.obtatec.account.sdk.core.vo.httpParVo.LoginSinaWeiboHttpParVo;
import com.obtatec.account.sdk.vo.SinaWeiboInfoVo;

import org.json.JSONException;

public class LoginSinaWeiboGnHttpTaskHandler extends GnHttpTaskBaseHandler {
	private final static String TAG = "LoginSinaWeiboGnHttpTaskHandler";

	public LoginSinaWeiboGnHttpTaskHandler(HttpTaskCommand commond) {
		super(commond);
	}

	@Override
	public int getSuccessCode() {
		return 331;
	}

	@Override
	public int getFailCode() {
		return 330;
	}

	@Override
	public void handleResponseSuccess() throws JSONException {
		super.handleResponseSuccess();
		try {
			LoginSinaWeiboHttpParVo weiBoLoginHttpParVo = (LoginSinaWeiboHttpParVo) httpParVo;
			// Unlike the account login, status is reset on every success, and the response below
			// is always saved with the host flag set to true.
			GnSDKCommonUtils.initStatus();
			ResponseUtil.saveResponseInfo(true, commondVo.getHttpParVo().getU(), mResponseContent, ResponseSourceTpye.WEIBO);
			GnSDKCommonUtils.saveSinaWeiboIntentInfo(new SinaWeiboInfoVo(weiBoLoginHttpParVo.getSid(), weiBoLoginHttpParVo.getAccess_token(), weiBoLoginHttpParVo.getAccess_token(), weiBoLoginHttpParVo.getExpires_in(),  weiBoLoginHttpParVo.getExpires_in()));
			GnSDKCommonUtils.setAccountTpyeWeibo();
			GnSDKCommonUtils.setStatusLogin();
			GnSDKCommonUtils.sendLoginBroadcast();
			GnSDKCommonUtils.showFirstLoginSnsNotification(mResponseJSONObject);
			GnSDKCommonUtils.saveLoginExInfo(GNAccountSDKApplication.getSp());
			StaticsAssistant.getInstance().submitWeiBoLoginResult();
		} catch (Exception e) {
			GnSDKCommonUtils.putUnkownErrorInfo2Bundle(mBundle);
			e.printStackTrace();
		}
	}

}
