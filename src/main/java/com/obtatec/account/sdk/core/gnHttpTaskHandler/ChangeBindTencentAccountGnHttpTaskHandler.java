/*
 * Handles a successful switch to a QQ-bound account. It saves the response under the request's u
 * as a QQ-sourced login, passes the response to showFirstLoginSnsNotification and saves the QQ
 * open id. It then records the SNS type qq and LOGIN status in the application singleton. Any
 * exception becomes unknown-error info in the bundle, and the codes are 441 and 440.
 */
package com.obtatec.account.sdk.core.gnHttpTaskHandler;

import com.obtatec.account.sdk.core.AccountStatus;
import com.obtatec.account.sdk.core.GNAccountSDKApplication;
import com.obtatec.account.sdk.core.GnHttpTaskBaseHandler;
import com.obtatec.account.sdk.core.ResponseSourceTpye;
import com.obtatec.account.sdk.core.commond.HttpTaskCommand;
import com.obtatec.account.sdk.core.utils.GnSDKCommonUtils;
import com.obtatec.account.sdk.core.utils.ResponseUtil;
import com.obtatec.account.sdk.core.vo.httpParVo.macVerify.ChangeBindTencentAccountHttpParVo;

import org.json.JSONException;

public class ChangeBindTencentAccountGnHttpTaskHandler extends
		GnHttpTaskBaseHandler {
	private static final String TAG = "GetSMSInfoGnHttpTaskHandler";

	public ChangeBindTencentAccountGnHttpTaskHandler(
			HttpTaskCommand httpTaskCommand) {
		super(httpTaskCommand);
	}

	@Override
	public void handleResponseSuccess() throws JSONException {
		super.handleResponseSuccess();
		try {
			ChangeBindTencentAccountHttpParVo changeBindTencentAccountHttpParVo = (ChangeBindTencentAccountHttpParVo) httpParVo;
			ResponseUtil.saveResponseInfo(true,
					changeBindTencentAccountHttpParVo.getU(), mResponseContent,
					ResponseSourceTpye.QQ);
			GnSDKCommonUtils.showFirstLoginSnsNotification(mResponseJSONObject);
			GnSDKCommonUtils.saveQQOpenId(changeBindTencentAccountHttpParVo
					.getSid());

			// 记录登录状态
			GNAccountSDKApplication.getInstance().setmSNSType("qq");
			GNAccountSDKApplication.getInstance().setStatus(
					AccountStatus.LOGIN);
		} catch (Exception e) {
			GnSDKCommonUtils.putUnkownErrorInfo2Bundle(mBundle);
			e.printStackTrace();
		}
	}

	@Override
	public int getSuccessCode() {
		return 441;
	}

	@Override
	public int getFailCode() {
		return 440;
	}

}
