/*
 * Converts the Weibo access-token response into a JSON string for the caller. It holds
 * access_token, an optional uid and the app key. Every failure hook shown here produces the same
 * {"status":"unBind"} result, whether the content type is wrong, a status code is present or the
 * body is empty.
 */
package com.obtatec.account.sdk.core.gnHttpTaskHandler;

import android.os.Bundle;

import com.obtatec.account.sdk.core.GnHttpTaskBaseHandler;
import com.obtatec.account.sdk.core.commond.HttpTaskCommand;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取微博Access token接口结果解析
 *
 */
public class GetWeiboAccessTokenResultGnHttpTaskHandler extends GnHttpTaskBaseHandler {

	public GetWeiboAccessTokenResultGnHttpTaskHandler(HttpTaskCommand command) {
		super(command);
	}

	@Override
	public void handleResponseSuccess() throws JSONException {
		super.handleResponseSuccess();
		// The token data sits in a nested object under key "1". A missing object or "access_token"
		// throws JSONException.
		JSONObject jSONObject=mResponseJSONObject.getJSONObject("1");
		String accessToken=jSONObject.getString("access_token");
		String uid=null;
		if(jSONObject.has("cid")){
			uid=jSONObject.getString("cid");
		}
		// Each quoted value is closed by the next concatenation. For example, token t with cid c
		// gives {"access_token":"t","uid":"c","appkey":"<APP_KEY>"}. Without "cid" the uid pair is
		// left out.
		String result="{\"access_token\":\"" + accessToken;
		if(uid!=null){
			result+="\",\"uid\":\"" + uid;
		}
		String APP_KEY="YOUR_WEIBO_APP_KEY";
		result+="\",\"appkey\":\"" + APP_KEY +"\"}";
		
		setResult(result);
	}
	
	@Override
	protected void handleContentTypeIsWrong() {
		String result="{\"status\":\"unBind\"}";
		setResult(result);
	}

	@Override
	protected void doSomeThingWhenHasR(int r, Bundle result,String description) {
		String status_unBind="{\"status\":\"unBind\"}";
		setResult(status_unBind);
	}
	
	@Override
	protected void handleResponseIsEmpty() {
		String status_unBind="{\"status\":\"unBind\"}";
		setResult(status_unBind);
	}

	
	/**
	 * Both codes are -1, so success and failure report the same value from this handler.
	 */
	@Override
	public int getSuccessCode() {
		return -1;
	}

	@Override
	public int getFailCode() {
		return -1;
	}

}
