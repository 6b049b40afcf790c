/*
 * Refreshes the locally stored account data from the server response. Old SNS account data is
 * cleared first, then the raw response is saved under the request's U value. Phone number and
 * unionId are copied into the bundle. A "logout" flag is set in the bundle when the login style is
 * 0 and no local account or email info exists, and also on error 1011, so callers can check one
 * flag for both cases.
 */
package com.obtatec.account.sdk.core.gnHttpTaskHandler;

import com.obtatec.account.sdk.core.GnHttpTaskBaseHandler;
import com.obtatec.account.sdk.core.ResponseSourceTpye;
import com.obtatec.account.sdk.core.commond.HttpTaskCommand;
import com.obtatec.account.sdk.core.utils.GnSDKCommonUtils;
import com.obtatec.account.sdk.core.utils.ResponseUtil;

import org.json.JSONException;

/**
 * 
 * 刷新账户信息
 *
 */
public class RefreshAccountInfoGnHttpTaskHandler extends GnHttpTaskBaseHandler {
	
	private final static String TAG = "RefreshAccountInfoGnHttpTaskHandler";

	public RefreshAccountInfoGnHttpTaskHandler(HttpTaskCommand command) {
		super(command);
	}
	
	@Override
	public void handleResponseSuccess() throws JSONException {
		super.handleResponseSuccess();
		
		// Clearing comes before saving, so stale SNS data cannot outlive the newly saved response.
		GnSDKCommonUtils.clearSNSAccountData();
		
		ResponseUtil.saveResponseInfo(true,commondVo.getHttpParVo().getU(), mResponseContent,ResponseSourceTpye.GIONEE);
		
		//获取手机号
		if(mResponseJSONObject.has("tn")){
			String tnfromResponseJSONObject=GnSDKCommonUtils.getTnFromResponseJSONObject(mResponseJSONObject);
			mBundle.putString("tn",tnfromResponseJSONObject);
		}
		//返回的登录方式为0时，判断本地账号信息
		if(GnSDKCommonUtils.getStyFromResponseJSONObject(mResponseJSONObject)==0){
			//如果没有gionee账号和邮箱，则将logout返回true，表示退出登陆
			if(!GnSDKCommonUtils.hasGioneeAccountInfo() && !GnSDKCommonUtils.hasEmailInfo()){
				mBundle.putBoolean("logout",true);
			}
		}
		//获取unionId
		if(mResponseJSONObject.has("ul")){
			mBundle.putString("ul",
					mResponseJSONObject.getString("ul"));
		}
	}

	@Override
	protected void handleERROR_1011() {
		// Error 1011 sets the same "logout" flag used by the success path.
		mBundle.putBoolean("logout",true);
	}
	
	@Override
	public int getSuccessCode() {
		return 361;
	}

	@Override
	public int getFailCode() {
		return 360;
	}

	
}
