/*
 * Handles a Baidu PCS token request. On success the string in response field 2 becomes the result.
 * When the request had no access token, that string is also parsed and its access_token passed to
 * GnSDKCommonUtils.expansion. Error 1011 logs the user out and sets an unlogin status JSON as the
 * result, and both codes are -1.
 */
package com.obtatec.account.sdk.core.gnHttpTaskHandler;

import android.os.Bundle;
import android.text.TextUtils;

import com.obtatec.account.sdk.core.GnHttpTaskBaseHandler;
import com.obtatec.account.sdk.core.commond.HttpTaskCommand;
import com.obtatec.account.sdk.core.utils.AccountUtil;
import com.obtatec.account.sdk.core.utils.GnSDKCommonUtils;
import com.obtatec.account.sdk.core.vo.httpParVo.macVerify.GetBaiduPcsTokenHttpParVo;
import com.obtatec.account.sdk.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class GetBaiduPcsTokenGnHttpTaskHandler extends GnHttpTaskBaseHandler {
	private static final String TAG = "BindMobileNoRefreshGnHttpTaskHandler";

	public GetBaiduPcsTokenGnHttpTaskHandler(HttpTaskCommand httpTaskCommand) {
		super(httpTaskCommand);
	}

	@Override
	public void handleResponseSuccess() throws JSONException {
		super.handleResponseSuccess();
		GetBaiduPcsTokenHttpParVo getBaiduPcsTokenHttpParVo = (GetBaiduPcsTokenHttpParVo) httpParVo;
		String baiduPcsTokenInfo = mResponseJSONObject.getString("2");
		LogUtil.i(TAG, "baiduPcsTokenInfo received");
		// With a token in the request, field 2 is returned without parsing; otherwise a field 2
		// that isn't JSON object text throws JSONException here.
		if (TextUtils.isEmpty(getBaiduPcsTokenHttpParVo.getAccess_token())) {
			JSONObject jsonObject = new JSONObject(baiduPcsTokenInfo);
			if (jsonObject.has("access_token")) {
				GnSDKCommonUtils.expansion(jsonObject.getString("access_token"));
			} else {
				LogUtil.i(TAG, "not has access_token");
			}
		}
		setResult(baiduPcsTokenInfo);
	}
	
    @Override
    protected void doSomeThingWhenHasR(int errorCodeInt, Bundle bundle, String info) {
        LogUtil.i(TAG, "getBaiduPcsToken r=" + errorCodeInt);
        switch (errorCodeInt) {
        // For 1011 the result becomes {"status":"unlogin"}; any other code is only logged.
        case 1011:
            AccountUtil.logout();
            setResult("{\"status\":\"unlogin\"}");
            break;
        default:
            break;
        }
    }

	@Override
	public int getSuccessCode() {
		return -1;
	}

	@Override
	public int getFailCode() {
		return -1;
	}

}
