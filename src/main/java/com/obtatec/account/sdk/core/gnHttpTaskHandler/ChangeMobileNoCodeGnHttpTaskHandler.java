/*
 * Handles a successful change-mobile response. It reads oldUsername from shared preferences and
 * reports it with the new number tn to StaticsAssistant. It then passes tn to saveOldUsername and
 * broadcasts tn and the user id within the host app's package. The preference is read before
 * saveOldUsername is called, and the codes are 401 and 400, the same as the bind-mobile handler.
 */
package com.obtatec.account.sdk.core.gnHttpTaskHandler;

import android.content.Intent;

import com.obtatec.account.sdk.core.GNAccountSDKApplication;
import com.obtatec.account.sdk.core.GnHttpTaskBaseHandler;
import com.obtatec.account.sdk.core.commond.HttpTaskCommand;
import com.obtatec.account.sdk.core.statics.StaticsAssistant;
import com.obtatec.account.sdk.core.utils.GnSDKCommonUtils;
import com.obtatec.account.sdk.core.vo.httpParVo.ChangeMobileNoCodeHttpParVo;
import com.obtatec.account.sdk.utils.LogUtil;

import org.json.JSONException;

public class ChangeMobileNoCodeGnHttpTaskHandler extends
		GnHttpTaskBaseHandler {
	private static final String TAG = "ChangeMobileNoCodeGnHttpTaskHandler";

	public ChangeMobileNoCodeGnHttpTaskHandler(HttpTaskCommand httpTaskCommand) {
		super(httpTaskCommand);
	}

	@Override
	public void handleResponseSuccess() throws JSONException {
		super.handleResponseSuccess();
		ChangeMobileNoCodeHttpParVo changeMobileNoCodeHttpParVo = (ChangeMobileNoCodeHttpParVo) httpParVo;
		// Falls back to an empty string when no oldUsername is stored, and that empty value is
		// what gets reported.
		String oldUsername = GNAccountSDKApplication.getSp().getString("oldUsername", "");
		//上报统计信息
		StaticsAssistant.getInstance().submitChangePhoneResult(oldUsername, changeMobileNoCodeHttpParVo.getTn());
		LogUtil.e("changeMobileNoCode success");
		GnSDKCommonUtils.saveOldUsername(changeMobileNoCodeHttpParVo.getTn());
		sendChangeMobileBroadCast(changeMobileNoCodeHttpParVo);
	}

	private static final String CHANGE_MOBILE_SUCESS_BROADCAST_ACTION = "com.obtatec.changeMobileSucess";
	
	/**
	 * Extra keys that receivers read: the new number and the current user id.
	 */
	private static final String NEW_PHONE_NUMBER = "newPhoneNumber";
	
	private static final String NEW_PHONE_UID = "newPhoneUid";

	private void sendChangeMobileBroadCast(ChangeMobileNoCodeHttpParVo changeMobileNoCodeHttpParVo) {
		Intent intent = new Intent();
		intent.setAction(CHANGE_MOBILE_SUCESS_BROADCAST_ACTION);
		intent.setPackage(GNAccountSDKApplication.getInstance().getContext().getPackageName());
		intent.putExtra(NEW_PHONE_NUMBER, changeMobileNoCodeHttpParVo.getTn());
		intent.putExtra(NEW_PHONE_UID, GNAccountSDKApplication.getInstance().getUser_id());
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
