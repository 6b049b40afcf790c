/*
 * Keeps the device's system account list holding a single "amigo_account" entry named after the
 * SDK's display name, and clears stored login data on logout. addAmigoAccount checks for existing
 * entries: if there are any, it removes them all and adds one new entry from the callback of the
 * first removal; otherwise it adds one directly. Logout deletes the user's stored record and, for
 * the current user, also resets the SDK login status.
 */
package com.obtatec.account.sdk.core.utils;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.text.TextUtils;

import com.obtatec.account.sdk.core.AccountStatus;
import com.obtatec.account.sdk.core.GNAccountSDKApplication;
import com.obtatec.account.sdk.core.db.DaoFactory;

/**
 * 账号工具类
 *
 */
public class AccountUtil {
	
	public static void addAmigoAccount(){
		if(isHasAmigoAccount()){
			removeAllAmigoAccountsAndAddOneAmigoAccount();
		}else{
			addOneAmigoAccount();
		}
	}
	
	public static void removeAmigoAccount(){
	}

	/**
	 * Only the first matching account's removal has a callback, so the replacement is added once,
	 * after that removal finishes; the other entries are removed without waiting.
	 */
	private static void removeAllAmigoAccountsAndAddOneAmigoAccount(){
		boolean removeFirst=false;
		AccountManager am = AccountManager.get(GNAccountSDKApplication.getInstance().getContext());
		Account[] accounts = am.getAccounts();
		for(Account account:accounts){
			if(account.type.equals("amigo_account")){
				if(removeFirst){
					am.removeAccount(account, null, null);
				}else{
					removeFirst=true;
					// 第一个账号删除完成后重新添加一个账号
					am.removeAccount(account, new AccountManagerCallback<Boolean>(){
						@Override
						public void run(AccountManagerFuture<Boolean> future) {
							if (future.isDone()) {
								addOneAmigoAccount();
							}
						}
					}, null);
				}
			}
		}
	}
	
	/**
	 * Does nothing when the display name is null; otherwise it adds the account with an empty
	 * password and no extras.
	 */
	static void addOneAmigoAccount(){
		if(GNAccountSDKApplication.getInstance().getUrPriDisplayName()!=null){
			AccountManager am = AccountManager.get( GNAccountSDKApplication.getInstance().getContext());
			am.addAccountExplicitly(new Account(GNAccountSDKApplication.getInstance().getUrPriDisplayName(), "amigo_account"), "", null);
		}
	}

	private static boolean isHasAmigoAccount(){
		Account[] accounts = AccountManager.get( GNAccountSDKApplication.getInstance().getContext()).getAccounts();
		for(Account account:accounts){
			if(account.type.equals("amigo_account")){
				return true;
			}
		}
		return false;
	}

	public static void logout() {
		GNAccountSDKApplication.getInstance().setStatus(AccountStatus.UNLOGIN);
		DaoFactory.getAccountInfoMainDao().deleteAcocuntInfo(GNAccountSDKApplication.getInstance().getUser_id());		
		GnSDKCommonUtils.initStatus();
	}

	/**
	 * Ignores null or empty ids; for the current user the record is deleted here and again inside
	 * logout.
	 */
	public static void Logout(String userId) {
		if (!TextUtils.isEmpty(userId)) {
			DaoFactory.getAccountInfoMainDao().deleteAcocuntInfo(userId);
			if (userId.equals(GNAccountSDKApplication.getInstance().getUser_id())) {
				logout();
			}
		}
	}
}
