/*
 * Handles a successful bind-mobile response: after the base success step it reports the request's
 * tn to StaticsAssistant and broadcasts it. The broadcast is limited to the host app's package and
 * carries tn and the current user id. The success and fail codes are 401 and 400.
 */
package com.obtatec.account.sdk.core.gnHttpTaskHandler;

import android.content.Intent;

import com.obtatec.account.sdk.core.GNAccountSDKApplication;
import com.obtatec.account.sdk.core.GnHttpTaskBaseHandler;
import com.obtatec.account.sdk.core.commond.HttpTaskCommand;
import com.obtatec.account.sdk.core.statics.StaticsAssistant;
import com.obtatec.account.sdk.core.vo.httpParVo.BindMobileNoCodeHttpParVo;

import org.json.JSONException;

public class BindMobileNoCodeGnHttpTaskHandler extends GnHttpTaskBaseHandler {

	private static final String TAG = "BindMobileNoCodeGnHttpTaskHandler";

	public BindMobileNoCodeGnHttpTaskHandler(HttpTaskCommand httpTaskCommand) {
		super(httpTaskCommand);
	}

	private static final String BIND_MOBILE_SUCESS_BROADCAST_ACTION = "com.obtatec.bindMobileSucess";

	@Override
	public void handleResponseSuccess() throws JSONException {
		super.handleResponseSuccess();
		// This cast throws ClassCastException if the request object is of another type.
		BindMobileNoCodeHttpParVo bindMobileNoCodeHttpParVo = (BindMobileNoCodeHttpParVo) httpParVo;
		//上报统计信息
		StaticsAssistant.getInstance().submitBindPhoneResult(bindMobileNoCodeHttpParVo.getTn());
		bindChangeMobileBroadCast(bindMobileNoCodeHttpParVo);

	}

	/**
	 * 换绑手机号码广播
	 */
	private void bindChangeMobileBroadCast(
			BindMobileNoCodeHttpParVo bindMobileNoCodeHttpParVo) {
		Intent intent = new Intent();
		intent.setAction(BIND_MOBILE_SUCESS_BROADCAST_ACTION);
		// setPackage limits delivery to receivers in the host app's own package.
		intent.setPackage(GNAccountSDKApplication.getInstance().getContext().getPackageName());
		intent.putExtra("tn", bindMobileNoCodeHttpParVo.getTn());
		intent.putExtra("u", GNAccountSDKApplication.getInstance().getUser_id());
		GNAccountSDKApplication.getInstance().getContext().sendBroadcast(intent);
	}

	@Override
	public int getSuccessCode() {
		return 401;
	}

	@Override
	public int getFailCode() {
		return 400;
	}

}
