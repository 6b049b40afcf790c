/*
 * Handles a successful Weibo bind. It saves the response under the request's u as a Weibo-sourced
 * login, stores the Weibo token data locally, marks the account type as Weibo and broadcasts the
 * bind. Any exception in these steps becomes unknown-error info in the bundle. Errors 1011 and
 * 1221 fill the bundle with their own values, and the codes are 341 and 340.
 */
package com.obtatec.account.sdk.core.gnHttpTaskHandler;

import com.obtatec.account.sdk.core.GnHttpTaskBaseHandler;
import com.obtatec.account.sdk.core.ResponseSourceTpye;
import com.obtatec.account.sdk.core.commond.HttpTaskCommand;
import com.obtatec.account.sdk.core.utils.GnSDKCommonUtils;
import com.obtatec.account.sdk.core.utils.ResponseUtil;
import com.obtatec.account.sdk.core.vo.httpParVo.macVerify.BindWeiboAccountHttpParVo;
import com.obtatec.account.sdk.vo.SinaWeiboInfoVo;

import org.json.JSONException;

/**
 * 绑定微博账号返回信息处理类
 */
public class BindWeiboAccountGnHttpTaskHandler extends GnHttpTaskBaseHandler {
	private static final String TAG = "LoginGnHttpTaskHandler";

	public BindWeiboAccountGnHttpTaskHandler(HttpTaskCommand httpTaskCommand) {
		super(httpTaskCommand);
	}

	@Override
	public void handleResponseSuccess() throws JSONException {
		super.handleResponseSuccess();
		// Steps that finish before a failing call stay done, while the bundle reports an unknown
		// error.
		try {
			BindWeiboAccountHttpParVo bindWeiboAccountHttpParVo = (BindWeiboAccountHttpParVo) httpParVo;
			ResponseUtil.saveResponseInfo(true, bindWeiboAccountHttpParVo.getU(), mResponseContent,
					ResponseSourceTpye.WEIBO);
			// 在本地保存新浪微博登录Intent的信息
			GnSDKCommonUtils.saveSinaWeiboIntentInfo(new SinaWeiboInfoVo(bindWeiboAccountHttpParVo.getSid(),
					bindWeiboAccountHttpParVo.getAccess_token(), bindWeiboAccountHttpParVo.getRefresh_token(),
					bindWeiboAccountHttpParVo.getExpires_in(), null));
			// set account type as weibo
			GnSDKCommonUtils.setAccountTpyeWeibo();
			// A new SinaWeiboInfoVo built from the same request fields as the one saved above.
			GnSDKCommonUtils.sendWeibobindBroadcast(new SinaWeiboInfoVo(bindWeiboAccountHttpParVo.getSid(),
					bindWeiboAccountHttpParVo.getAccess_token(),
					bindWeiboAccountHttpParVo.getRefresh_token(), bindWeiboAccountHttpParVo.getExpires_in(), null));
		} catch (Exception e) {
			GnSDKCommonUtils.putUnkownErrorInfo2Bundle(mBundle);
			e.printStackTrace();
		}

	}

	@Override
	protected void handleERROR_1011() {
		// Marks logout for error 1011; unlike the 1011 overrides in the security-setting handlers,
		// this one does not call super.
		mBundle.putBoolean("logout", true);
	}

	@Override
	protected void handleERROR_1221() {
		// For error 1221, returns status 1 with the Weibo uid and tokens. expires_in must be
		// decimal text: "7200" becomes 7200L, while null or non-numeric text throws
		// NumberFormatException out of this method.
		BindWeiboAccountHttpParVo bindWeiboAccountHttpParVo = (BindWeiboAccountHttpParVo) httpParVo;
		mBundle.putInt("status", 1);
		mBundle.putString("uid", bindWeiboAccountHttpParVo.getSid());
		mBundle.putString("access_token", bindWeiboAccountHttpParVo.getAccess_token());
		mBundle.putString("refresh_token", bindWeiboAccountHttpParVo.getRefresh_token());
		mBundle.putLong("expires_in", Long.parseLong(bindWeiboAccountHttpParVo.getExpires_in()));
	}

	@Override
	public int getSuccessCode() {
		return 341;
	}

	@Override
	public int getFailCode() {
		return 340;
	}

}
