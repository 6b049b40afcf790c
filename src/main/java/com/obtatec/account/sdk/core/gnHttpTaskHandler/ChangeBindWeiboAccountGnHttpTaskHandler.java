/*
 * Handles a successful switch to a Weibo-bound account. It saves the response under the request's
 * u as a Weibo-sourced login, stores the Weibo token info and passes the response to
 * showFirstLoginSnsNotification. It then sends the Weibo login broadcast, and any exception
 * becomes unknown-error info in the bundle. Unlike the bind handler, it does not set the account
 * type and has no error-code overrides. The codes are 371 and 370.
 */
package com.obtatec.account.sdk.core.gnHttpTaskHandler;

import com.obtatec.account.sdk.core.GnHttpTaskBaseHandler;
import com.obtatec.account.sdk.core.ResponseSourceTpye;
import com.obtatec.account.sdk.core.commond.HttpTaskCommand;
import com.obtatec.account.sdk.core.utils.GnSDKCommonUtils;
import com.obtatec.account.sdk.core.utils.ResponseUtil;
import com.obtatec.account.sdk.core.vo.httpParVo.macVerify.ChangeBindWeiboAccountHttpParVo;
import com.obtatec.account.sdk.vo.SinaWeiboInfoVo;

import org.json.JSONException;

/**
 * 微博登录切换返回信息处理类
 */
public class ChangeBindWeiboAccountGnHttpTaskHandler extends GnHttpTaskBaseHandler {
	private static final String TAG = "LoginGnHttpTaskHandler";

	public ChangeBindWeiboAccountGnHttpTaskHandler(HttpTaskCommand httpTaskCommand) {
		super(httpTaskCommand);
	}

	@Override
	public void handleResponseSuccess() throws JSONException {
		super.handleResponseSuccess();
		try {
			ChangeBindWeiboAccountHttpParVo changeBindWeiboAccountHttpParVo = (ChangeBindWeiboAccountHttpParVo) httpParVo;
			ResponseUtil.saveResponseInfo(true, changeBindWeiboAccountHttpParVo.getU(),
					mResponseContent, ResponseSourceTpye.WEIBO);
			// 在本地保存新浪微博登录Intent的信息
			GnSDKCommonUtils.saveSinaWeiboIntentInfo(new SinaWeiboInfoVo(changeBindWeiboAccountHttpParVo.getSid(), changeBindWeiboAccountHttpParVo
					.getAccess_token(), changeBindWeiboAccountHttpParVo.getRefresh_token(), changeBindWeiboAccountHttpParVo
					.getExpires_in(), null));

			GnSDKCommonUtils.showFirstLoginSnsNotification(mResponseJSONObject);
			// Sent last, so receivers only hear of the login once the response and token info have
			// been saved.
			GnSDKCommonUtils.sendWeiBoLoginBroadcast(new SinaWeiboInfoVo(changeBindWeiboAccountHttpParVo.getSid(),
					changeBindWeiboAccountHttpParVo.getAccess_token(), changeBindWeiboAccountHttpParVo.getRefresh_token(), changeBindWeiboAccountHttpParVo
							.getExpires_in(), null));
		} catch (Exception e) {
			GnSDKCommonUtils.putUnkownErrorInfo2Bundle(mBundle);
			e.printStackTrace();
		}
	}

	@Override
	public int getSuccessCode() {
		return 371;
	}

	@Override
	public int getFailCode() {
		return 370;
	}

}
