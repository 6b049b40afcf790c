/*
 * Completes a password change after a successful response. It writes the new password into the
 * cached account, puts a success message in the shared bundle and submits a change-password
 * statistic. A failure while updating the cache is turned into an unknown-error entry in the
 * bundle rather than thrown.
 */
package com.obtatec.account.sdk.core.gnHttpTaskHandler;

import android.os.Bundle;

import com.obtatec.account.sdk.core.GNAccountSDKApplication;
import com.obtatec.account.sdk.core.GnHttpTaskBaseHandler;
import com.obtatec.account.sdk.core.commond.HttpTaskCommand;
import com.obtatec.account.sdk.core.statics.StaticsAssistant;
import com.obtatec.account.sdk.core.utils.GnSDKCommonUtils;
import com.obtatec.account.sdk.core.utils.ResourceUtil;
import com.obtatec.account.sdk.core.vo.httpParVo.macVerify.ModifyPasswordHttpParVo;
import com.obtatec.account.sdk.utils.LogUtil;

import org.json.JSONException;

public class ModifyPasswordGnHttpTaskHandler extends GnHttpTaskBaseHandler {
	
	private final static String TAG = "ModifyPasswordGnHttpTaskHandler";

	public ModifyPasswordGnHttpTaskHandler(HttpTaskCommand command) {
		super(command);
	}
	
	@Override
	public void handleResponseSuccess() throws JSONException {
		super.handleResponseSuccess();
		try {
			//1.修改账号缓存的密码
			ModifyPasswordHttpParVo httpParVo=(ModifyPasswordHttpParVo) this.httpParVo;
			String account=GNAccountSDKApplication.getInstance().getUsername();
			// If no username is held, the cached account is keyed by the email instead.
			if(account==null){
				account=GNAccountSDKApplication.getInstance().getEmail();
			}
			// Stores getNewPt() with the current user id and isHost(), so later reads of the
			// cached account see the new password.
			GnSDKCommonUtils.saveAccount(httpParVo.isHost(),GNAccountSDKApplication.getInstance().getUser_id(),account, httpParVo.getNewPt());
			//2.更新bundle数据
			putInfo2BundleWhenmodifyPasswordSuccess(mBundle);
			LogUtil.i(TAG, "modifyPassword SUCCESS");
		}catch (Exception e) {
			GnSDKCommonUtils.putUnkownErrorInfo2Bundle(mBundle);
			e.printStackTrace();
		}
		//3.统计用户修改密码结果
		StaticsAssistant.getInstance().submitChangePasswordResult();
	}
	
	/**
	 * Protected so a subclass can change the success message; it writes to the bundle it is
	 * passed.
	 */
	protected void putInfo2BundleWhenmodifyPasswordSuccess(Bundle mBundle) {
		mBundle.putString("info", GNAccountSDKApplication.getInstance().getContext().getString(ResourceUtil.getStringId("gn_account_password_motify_success")));
	}

	@Override
	public int getSuccessCode() {
		return 140;
	}

	@Override
	public int getFailCode() {
		return 40;
	}

}
