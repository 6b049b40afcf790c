package com.obtatec.account.sdk.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.obtatec.account.sdk.core.emun.CurrentLoginAccount;
import com.obtatec.account.sdk.core.manager.GlobleManager;
import com.obtatec.account.sdk.core.utils.PassKeyUtil;

/**
 * State of the account SDK inside the app: its context and the device's main account (user id,
 * phone number, pass key, login status), kept in the SDK preferences so it outlives the process.
 * inite() must run once with the application context before the SDK is used.
 */
public class GNAccountSDKApplication {
    private static final String SP_NAME = "gn_account_sdk";
    private static GNAccountSDKApplication instance;

    private Context mContext;
    private AccountStatus status = AccountStatus.UNLOGIN;
    private String username;
    private String user_id;
    private String pass_key;
    private String email;
    private CurrentLoginAccount mCurrentLoginAccount;
    private String passwordSetSeesion;

    public static synchronized GNAccountSDKApplication getInstance() {
        if (instance == null) {
            instance = new GNAccountSDKApplication();
        }
        return instance;
    }

    public static String getSpName() {
        return SP_NAME;
    }

    public static SharedPreferences getSp() {
        return getInstance().getContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Keeps the application context and reads the stored main account.
     */
    public void inite(Context context) {
        mContext = context.getApplicationContext() == null ? context : context.getApplicationContext();
        SharedPreferences sp = getSp();
        user_id = sp.getString("user_id", null);
        username = sp.getString("username", null);
        email = sp.getString("email", null);
        pass_key = PassKeyUtil.decodePasskey(sp.getString("pass_key", null));
        String type = sp.getString("accountType", null);
        mCurrentLoginAccount = type == null ? null : CurrentLoginAccount.valueOf(type);
        status = TextUtils.isEmpty(user_id) ? AccountStatus.UNLOGIN : AccountStatus.LOGIN;
    }

    public Context getContext() {
        return mContext;
    }

    public AccountStatus getStatus() {
        return status;
    }

    public void setStatus(AccountStatus status) {
        this.status = status;
    }

    public String getUsername() {
        return username;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getPass_key() {
        return pass_key;
    }

    public String getEmail() {
        return email;
    }

    /**
     * Stores the main account; null values clear it.
     */
    public void setMainAccount(String userId, String username, String email, String passKey) {
        this.user_id = userId;
        this.username = username;
        this.email = email;
        this.pass_key = passKey;
        getSp().edit().putString("user_id", userId).putString("username", username).putString("email", email)
                .putString("pass_key", PassKeyUtil.encodePasskey(passKey)).commit();
    }

    public String getVer() {
        return GlobleManager.getVer();
    }

    /** Name shown for the account: phone number, else e-mail, else the SNS nick name. */
    public String getUrPriDisplayName() {
        if (!TextUtils.isEmpty(username)) {
            return username;
        }
        if (!TextUtils.isEmpty(email)) {
            return email;
        }
        if (mCurrentLoginAccount == CurrentLoginAccount.QQ) {
            return getTencentNickName();
        }
        return getmWeiboNickName();
    }

    public CurrentLoginAccount getmCurrentLoginAccount() {
        return mCurrentLoginAccount;
    }

    public void setmCurrentLoginAccount(CurrentLoginAccount currentLoginAccount) {
        this.mCurrentLoginAccount = currentLoginAccount;
        getSp().edit().putString("accountType", currentLoginAccount == null ? null : currentLoginAccount.name()).commit();
    }

    public String getmWeiboNickName() {
        return getSp().getString("weiboNickName", null);
    }

    public String getTencentNickName() {
        return getSp().getString("tencentNickName", null);
    }

    public void setmSNSType(String snsType) {
        getSp().edit().putString("snsType", snsType).commit();
    }

    public void setPasswordSetSeesion(String session) {
        this.passwordSetSeesion = session;
    }

    public void showToast(int resId) {
        showToast(mContext.getString(resId));
    }

    /** Shows the text on the main thread, from whatever thread calls. */
    public void showToast(final String text) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(mContext, text, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
