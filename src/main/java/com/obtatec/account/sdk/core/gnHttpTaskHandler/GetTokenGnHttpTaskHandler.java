/*
 * Handles the business-token request and turns its outcome into a JSON text result for the caller.
 * excute() records a login-begin statistic for the player before delegating to the base run. On
 * success the token JSON is built from "as" and an optional "ul", and a login statistic is
 * recorded for the same player. doSomeThingWhenHasR maps server status codes to status/reason
 * JSON, and code 1011 also logs the user out. Both paths share the token field and publish it
 * through setResult.
 */
package com.obtatec.account.sdk.core.gnHttpTaskHandler;

import android.os.Bundle;

import com.obtatec.account.sdk.core.GnHttpTaskBaseHandler;
import com.obtatec.account.sdk.core.commond.HttpTaskCommand;
import com.obtatec.account.sdk.core.db.DaoFactory;
import com.obtatec.account.sdk.core.db.accountinfo.vo.PlayerInfoRowEntity;
import com.obtatec.account.sdk.core.manager.StatisticsManager;
import com.obtatec.account.sdk.core.utils.AccountUtil;
import com.obtatec.account.sdk.core.vo.httpParVo.macVerify.GetTokenHttpParVo;
import com.obtatec.account.sdk.utils.LogUtil;

import org.json.JSONException;

/**
 * 
 * 业务Token（应用）
 *
 */
public class GetTokenGnHttpTaskHandler extends GnHttpTaskBaseHandler {
	
	private final static String TAG = "GetAccessTokenGnHttpTaskHandler";
	
	/**
	 * 返回给调用方的JSON结果，成功时包含"as"（业务Token）及可选的"ul"
	 */
	String token;

	public GetTokenGnHttpTaskHandler(HttpTaskCommand command) {
		super(command);
	}

	@Override
	public void handleResponseSuccess() throws JSONException {
		super.handleResponseSuccess();
		//1.获取数据
		String multiResult=mResponseJSONObject.getString("as");
		if(mResponseJSONObject.has("ul")){
			String handleUl=mResponseJSONObject.getString("ul");
			// Example: as = {"k":1} and ul = abc gives {"as":{"k":1},"ul":"abc"}; when "ul" is
			// absent the result is just {"as":{"k":1}}.
			token="{\"as\":"+multiResult+","+
					"\""+"ul"+"\":\""+handleUl+"\"}";
		}else{
			token="{\"as\":"+multiResult+"}";
		}
		
		mBundle.putString("token", multiResult);
		
		setResult(token);
		//处理登录统计信息
		GetTokenHttpParVo getTokenHttpParVo=(GetTokenHttpParVo) commondVo.getHttpParVo();
		String userId=getTokenHttpParVo.getA();
		PlayerInfoRowEntity playerInfoRowEntity=DaoFactory.getAccountInfoMainDao().getLastPlayerInfo(userId);
		StatisticsManager.getInstance().loginPlayerInfo(playerInfoRowEntity);
	}

	/**
	 * 将状态码的情况集中到这个方法中。
	 */
	@Override
	protected void doSomeThingWhenHasR(int r, Bundle result,String description) {
		if(r==1011){
			mBundle.putInt("r", 1011);
			token="{\"status\":\"unlogin\",\"reason\":\""+r+"\"}";
			GetTokenHttpParVo getTokenHttpParVo=(GetTokenHttpParVo) commondVo.getHttpParVo();
			// The logout uses getUserId(), not the getA() value used for the statistics lookups.
			AccountUtil.Logout(getTokenHttpParVo.getUserId());
		}else if(r==1012){
			LogUtil.i(TAG, "应用不存在（app-id不正确）");
			token="{\"status\":\"login\",\"reason\":\"error_1012\"}";
		}else{
			// Any other code falls through to a generic reason, for example r = 1005 gives
			// {"status":"login","reason":"error_1005"}.
			token="{\"status\":\"login\",\"reason\":\"error_"+r+"\"}";
		}
		setResult(token);
	}

	@Override
	public int getSuccessCode() {
		return 120;
	}

	@Override
	public int getFailCode() {
		return 20;
	}
	
	@Override
	public Object excute() {
		// The begin statistic is recorded before super.excute(), so it precedes the
		// loginPlayerInfo call that handleResponseSuccess makes on success.
		GetTokenHttpParVo getTokenHttpParVo=(GetTokenHttpParVo) commondVo.getHttpParVo();
		PlayerInfoRowEntity playerInfoRowEntity=DaoFactory.getAccountInfoMainDao().getLastPlayerInfo(getTokenHttpParVo.getA());
		StatisticsManager.getInstance().loginPlayerBegin(playerInfoRowEntity);
		return super.excute();
	}
	
}
