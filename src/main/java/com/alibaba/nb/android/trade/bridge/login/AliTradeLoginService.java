package com.alibaba.nb.android.trade.bridge.login;

import android.app.Activity;

import com.ali.auth.third.core.callback.LoginCallback;
import com.ali.auth.third.core.model.Session;
import com.ali.auth.third.login.LoginService;
import com.ali.auth.third.login.callback.LogoutCallback;
import com.alibaba.nb.android.trade.auth.AuthInitializer;

public class AliTradeLoginService {

	public static final AliTradeLoginService INSTANCE = new AliTradeLoginService();

	private static final String TAG = AliTradeLoginService.class.getSimpleName();
	private LoginService loginService;

	private AliTradeLoginService() {
		initLoginService();
	}

	/**
	 * AuthInitializer is asked again only while no service has been obtained. A service that
	 * becomes available later is picked up, and one already found is kept.
	 */
	private void initLoginService() {
		if (this.loginService == null) {

			Object loginSvc = AuthInitializer.getLoginService();
			if (loginSvc != null) {
				this.loginService = (LoginService) loginSvc;
			}
		}
	}

	/**
	 * 获取登录服务
	 */
	public LoginService getLoginService() {
		LoginService res;
		if (this.loginService != null) {
			res = this.loginService;
		} else {
			initLoginService();
			res = this.loginService;
		}
		return res;
	}

	/**
	 * get current session
	 */
	public Session getSession(){
		// Initialization is retried first, so a service that became available later is picked up.
		initLoginService();
		return this.loginService.getSession();
	}
	/**
	 * always reports the login service as available
	 */
	public boolean isServiceAvliable(){
		return true;
	}
	
	/**
	 * call login
	 * 
	 * @param activity
	 * @param loginCallback
	 */
	public void showLogin(Activity activity, LoginCallback loginCallback) {

		initLoginService();
		
		if (this.loginService == null) {
			// With no service, failure is reported through the callback with code 0 rather than by
			// throwing.
			loginCallback.onFailure(0, "login服务为null");
		} else {
			this.loginService.auth(activity, loginCallback);
		}
	}
	
	/**
	 * call logout
	 * @param activity
	 * @param callback
	 */
	public void logout(Activity activity,LogoutCallback callback){
		
		initLoginService();
		
		// With no service, logout does nothing and the callback is never called.
		if(this.loginService != null){
			this.loginService.logout(activity, callback);
		}
	}

	
}
