/*
 * Wraps the account SDK behind one shared helper. init hands the application context to the SDK.
 * Each other method fetches the SDK instance with that same context and forwards a single call, so
 * no account state is kept here. Login sends the fixed APP_KEY, and logout passes the id that
 * getUserId returns at that moment.
 */
package com.obtatec.client.business.account;

import com.obtatec.account.sdk.GioneeAccount;
import com.obtatec.account.sdk.core.GNAccountSDKApplication;
import com.obtatec.account.sdk.listener.LoginResultListener;
import com.obtatec.account.sdk.listener.VerifyListener;
import com.obtatec.client.GNApplication;

public class AccountHelper {
    private static final String APP_KEY_OLD = "YOUR_OLD_APP_KEY";
    private static final String APP_KEY_BACKUP = "YOUR_APP_KEY";
    private static AccountHelper instance;
    /**
     * This is the key that login actually sends. It is bound to APP_KEY_BACKUP, so changing the
     * key means changing this binding.
     */
    private final static String APP_KEY = APP_KEY_BACKUP;

    public static void init() {
        GNAccountSDKApplication.getInstance().inite(GNApplication.getAppContext());
    }

    private AccountHelper() {
    }

    /**
     * Creates the helper on the first call and returns the same object on every later call.
     */
    public static AccountHelper getInstance() {
        if (instance == null) {
            instance = new AccountHelper();
        }
        return instance;
    }

    public void login(LoginResultListener listener) {
        GioneeAccount.getInstance(GNApplication.getAppContext()).loginV2(GNApplication.getAppContext(), APP_KEY, listener);
    }

    public void logout(VerifyListener listener){
        // The user id is read just before the call, so logout names whoever is logged in when it
        // starts.
        GioneeAccount.getInstance(GNApplication.getAppContext()).
        callLoginOutV2(GNApplication.getAppContext(), getUserId(), listener);
    }
    
    public boolean isLoggedIn() {
        return GioneeAccount.getInstance(GNApplication.getAppContext()).isAccountLoginV2();
    }

    public String getUserId() {
        return GioneeAccount.getInstance(GNApplication.getAppContext()).getUserIdV2();
    }

    public void openForgetPasswordView() {
        GioneeAccount.getInstance(GNApplication.getAppContext()).openForgetPasswordView(
                GNApplication.getAppContext());
    }

    public String getUsername() {
        return GioneeAccount.getInstance(GNApplication.getAppContext()).getUsernameV2();
    }
    
    public boolean isLogoutSupported() {
    	return GioneeAccount.getInstance(
    			GNApplication.getAppContext()).isSupportLogout(GNApplication.getAppContext());
    }
}
