/*
 * Authorization screen that shows the signed-in account and the calling app, and on a button press
 * sends an auto-login request for the given app id. Replies reach AuthenticationHandler through
 * HandlerManager under TAG, which then fetches a token and finishes with RESULT_OK and the account
 * status intent. While a request is pending the button is disabled and back is ignored; otherwise
 * back, the action bar button or a setup error finish with Authentication_CANCEL, and a child
 * activity's result is passed straight through.
 */
package com.obtatec.account.sdk.core.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obtatec.account.sdk.core.Utils;
import com.obtatec.account.sdk.core.db.DaoFactory;
import com.obtatec.account.sdk.core.db.accountinfo.vo.PlayerInfoRowEntity;
import com.obtatec.account.sdk.core.dialog.CustomDialog;
import com.obtatec.account.sdk.core.manager.CommandManager;
import com.obtatec.account.sdk.core.manager.StatisticsManager;
import com.obtatec.account.sdk.core.utils.PassKeyUtil;
import com.obtatec.account.sdk.core.utils.ResourceUtil;
import com.obtatec.account.sdk.core.utils.ToastEnumUtil;
import com.obtatec.account.sdk.core.vo.httpParVo.macVerify.GSPAutoLoginHttpParVo;
import com.obtatec.account.sdk.utils.LogUtil;
import com.obtatec.account.sdk.vo.AccountInfoMainRowEntity;

import org.json.JSONException;
import org.json.JSONObject;

/** 授权登录界面 */
public class SDKAuthorizationActivity extends BaseActivity {

    private static final String TAG = "AuthenticationActivity";
    /**
     * Seconds for beginCountDown, which ticks every 500 ms.
     */
    private static final int countDown = 4;
    private static final String USER_ID = "user_id";
    private static final String TEL_NO = "tel_no";
    private TextView mUsernameTv;
    private TextView mCallingPackageTv;
    private ImageView mCallingPackageIv;
    private ImageView mAccountIcon;
    private TextView mChangAccountTV;
    private String mUserId;
    /**
     * Package-private so AuthenticationHandler and CountDown can read and update them.
     */
    AccountInfoMainRowEntity mAccountInfoMainRowEntity;
    PlayerInfoRowEntity mPlayerInfoRowEntity;
    private CustomDialog loginDialog;
    String mAppid;
    private boolean mShowWhenLocked = false;

    private String mUsername;
    CountDownTimer mCountDownTime;
    Button mLoginBtn;
    private ProgressBar mWaitPb;
    private boolean mIsWaiting;

    /**
     * Result codes for the caller; every cancel path in this class uses Authentication_CANCEL.
     */
    public static final int Authentication_SUCCESS = 2;
    public static final int Authentication_FAIL = 3;
    public static final int Authentication_CANCEL = 4;

    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // These window flags are added before super.onCreate; with the extra set, the screen can
        // show over the lock screen and turns the display on.
        mShowWhenLocked = getIntent().getBooleanExtra("flag_show_when_locked", false);
        LogUtil.e("mShowWhenLocked" + mShowWhenLocked);
        if (mShowWhenLocked) {
            getWindow()
                    .addFlags(
                            WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                                    | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        }
        mAppid = getIntent().getStringExtra("app_id");
        super.onCreate(savedInstanceState);
        // If the custom action bar cannot be set up, a generic error is shown and the screen
        // returns Authentication_CANCEL before any view, handler or account data is initialised.
        try {
            Utils.initCustomActionBar(getActionBar(),
                    ResourceUtil.getStringId("gn_account_amigo_account_login"), this,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            setResult(Authentication_CANCEL);
                            finish();
                        }
                    }, true, mAppid);
        } catch (Exception e) {
            // 出现异常后退出
            ToastEnumUtil.builder
                    .displayShort(ResourceUtil.getStringId("gn_account_unusual"));
            setResult(Authentication_CANCEL);
            finish();
            return;
        }
        initView();
        // Both must be set here, before onResume, where BaseActivity registers them with
        // HandlerManager.
        mHandler = new AuthenticationHandler(this);
        mActivityName = TAG;
        // Without a stored player, the account is built from the application's user id and pass
        // key; otherwise the host account for that player's user id is loaded, which may be null,
        // hence the check below.
        mPlayerInfoRowEntity = DaoFactory.getAccountInfoMainDao().getLastPlayerInfo();
        if (mPlayerInfoRowEntity == null) {
            mAccountInfoMainRowEntity = new AccountInfoMainRowEntity();
            mAccountInfoMainRowEntity.setU(mApp.getUser_id());
            mAccountInfoMainRowEntity.setPk(mApp.getPass_key());
        } else {
            mAccountInfoMainRowEntity = DaoFactory.getAccountInfoMainDao()
                    .getAccountHostInfo(mPlayerInfoRowEntity.getU());
        }
        if (mAccountInfoMainRowEntity != null) {
            mUsernameTv.setText(mAccountInfoMainRowEntity.getTn());
        }

        StatisticsManager.getInstance().addStatisticsByAuthorizationPage(
                mAppid);
    }

    private void beginCountDown(int countDown2) {
        // countDown2 seconds split into 500 ms ticks, e.g. 4 gives 4000 ms.
        mCountDownTime = new CountDown(this, countDown2 * 1000, 500);
        mCountDownTime.start();
    }

    final void startLogin() {
        // Offline, only the shared no-network handling runs and the button stays enabled.
        if (Utils.isNetworkConnected()) {
            setWaitingState();
            // With a stored player the entity's pass key is decoded first; the fallback passes the
            // application's pass key as given. Both requests use host=false and are keyed by
            // mActivityName, the name the handler is registered under.
            if (mAccountInfoMainRowEntity != null && mPlayerInfoRowEntity != null) {
                GSPAutoLoginHttpParVo autopar = new GSPAutoLoginHttpParVo(mAppid,
                        mAccountInfoMainRowEntity.getU(), PassKeyUtil.decodePasskey(mAccountInfoMainRowEntity.getPk()), mChannel);
                autopar.setHost(false);
                CommandManager.gspAutoLogin(mActivityName, autopar);
            } else {
                GSPAutoLoginHttpParVo autopar = new GSPAutoLoginHttpParVo(mAppid, mApp.getUser_id(), mApp.getPass_key(), mChannel);
                autopar.setHost(false);
                CommandManager.gspAutoLogin(mActivityName, autopar);
            }
        } else {
            Utils.handleNoNetWork();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the countdown and replaces its dotted label with the normal button text.
        if (mCountDownTime != null) {
            mCountDownTime.cancel();
            mLoginBtn.setText(ResourceUtil.getStringId("gn_account_authorization_and_login"));
        }
    }

    /** 获取当前调用sdk的应用信息 */
    @SuppressLint("NewApi")
    private void getCallingPackageInfo() {
        String applicationName = null;
        // getCallingPackage is null unless this screen was started for a result; any lookup
        // failure is caught, leaving the app name and icon empty.
        String packageName = getCallingPackage();
        PackageManager packageManager = getPackageManager();
        Drawable applicationIcon;
        try {
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(
                    packageName, PackageManager.GET_META_DATA);
            applicationName = packageManager.getApplicationLabel(applicationInfo).toString();
            applicationIcon = packageManager.getApplicationIcon(applicationInfo);
            mCallingPackageIv.setBackgroundDrawable(applicationIcon);
            mCallingPackageTv.setText(applicationName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initView() {
        LogUtil.e(getCallingPackage());
        setContentView(ResourceUtil.getLayoutId("gn_account_sdk_authentication"));
        mUsernameTv = (TextView) findViewById(ResourceUtil.getId("username_tv"));
        mCallingPackageTv = (TextView) findViewById(ResourceUtil.getId("calling_app_name"));
        mCallingPackageIv = (ImageView) findViewById(ResourceUtil.getId("calling_app_iv"));
        mAccountIcon = (ImageView) findViewById(ResourceUtil.getId("amigo_app_iv"));
        mLoginBtn = (Button) findViewById(ResourceUtil.getId("login_button"));
        mWaitPb = (ProgressBar) findViewById(ResourceUtil.getId("wait_pb"));
        mLoginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startLogin();
            }
        });
        getCallingPackageInfo();
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onBackPressed() {
        onBack();
    }

    /**
     * Shows the progress bar, then disables the button; mIsWaiting makes onBack ignore presses
     * until removeWaitingState, which AuthenticationHandler calls on failures and on token
     * success.
     */
    private void setWaitingState() {
        mWaitPb.setVisibility(View.VISIBLE);
        setWaitingState("action");
    }

    private void setWaitingState(String action) {
        mIsWaiting = true;
        mLoginBtn.setEnabled(false);
        mLoginBtn.setText(ResourceUtil.getStringId("gn_account_authorizationing"));
    }

    final void removeWaitingState() {
        mIsWaiting = false;
        mLoginBtn.setEnabled(true);
        mLoginBtn.setText(ResourceUtil.getStringId("gn_account_authorization_and_login"));
        mWaitPb.setVisibility(View.GONE);
    }

    /**
     * Reads user_id from the JSON in the "account" extra; returns null when the key is absent or
     * the JSON cannot be parsed.
     */
    private String getUserId(Intent intent) {
        String userId = null;
        try {
            String accountInfo = intent.getStringExtra("account");
            LogUtil.i(TAG, "accountInfo = " + accountInfo);
            JSONObject json = new JSONObject(accountInfo);
            if (json.has(USER_ID)) {
                userId = json.getString(USER_ID);
            }
        } catch (JSONException e1) {
            LogUtil.e(e1);
        }
        LogUtil.i("userId:=" + userId);
        return userId;
    }

    @Override
    public void onBack() {
        LogUtil.i(TAG, "onBack");
        if (!mIsWaiting) {
            setResult(Authentication_CANCEL);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        setResult(resultCode, data);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the login dialog if one exists so its window is not left attached after the
        // activity is destroyed.
        if (loginDialog != null) {
            loginDialog.dismiss();
        }
    }

}
