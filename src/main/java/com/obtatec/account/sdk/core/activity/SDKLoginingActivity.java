package com.obtatec.account.sdk.core.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.TextView;

import com.obtatec.account.sdk.constants.StringConstants;
import com.obtatec.account.sdk.core.Utils;
import com.obtatec.account.sdk.core.db.DaoFactory;
import com.obtatec.account.sdk.core.db.accountinfo.vo.PlayerInfoRowEntity;
import com.obtatec.account.sdk.core.manager.CommandManager;
import com.obtatec.account.sdk.core.utils.PassKeyUtil;
import com.obtatec.account.sdk.core.utils.ResourceUtil;
import com.obtatec.account.sdk.core.vo.httpParVo.macVerify.GSPAutoLoginHttpParVo;
import com.obtatec.account.sdk.core.vo.httpParVo.macVerify.GetTokenHttpParVo;
import com.obtatec.account.sdk.utils.LogUtil;
import com.obtatec.account.sdk.vo.AccountInfoMainRowEntity;

/**
 * "Signing in" screen (AssistActivity tasks 225 and 229): signs a known account in for "app_id"
 * without asking the user and returns its token as the "accountStatus" result. The account is the
 * device's main account when LOGIN_MAIN_ACCOUNT or GN_LOGIN_MAIN_ACCOUNT is set, else the account
 * signed in last. Without an account, or when the sign-in fails, it ends with RESULT_CANCELED.
 */
public class SDKLoginingActivity extends BaseActivity {
    private static final String TAG = "LoginingActivity";
    private static final int COMMAND_LOGIN_FAIL = 10;
    private static final int COMMAND_AUTO_LOGIN_FAIL = 20;
    private static final int COMMAND_LOGIN_SUCCESS = 110;
    private static final int COMMAND_GET_TOKEN_SUCCESS = 120;

    String mAppid;
    AccountInfoMainRowEntity mAccountInfoMainRowEntity;
    private boolean mStarted;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivityName = TAG;
        mHandler = new LoginingHandler(this);
        mAppid = getIntent().getStringExtra("app_id");
        setContentView(ResourceUtil.getLayoutId("gn_account_sdk_logining"));
        boolean mainAccount = getIntent().getBooleanExtra(StringConstants.LOGIN_MAIN_ACCOUNT, false)
                || getIntent().getBooleanExtra(StringConstants.GN_LOGIN_MAIN_ACCOUNT, false);
        if (mainAccount) {
            if (!TextUtils.isEmpty(mApp.getUser_id())) {
                mAccountInfoMainRowEntity = DaoFactory.getAccountInfoMainDao().getAccountHostInfo(mApp.getUser_id());
            }
        } else {
            PlayerInfoRowEntity last = DaoFactory.getAccountInfoMainDao().getLastPlayerInfo();
            if (last != null) {
                mAccountInfoMainRowEntity = DaoFactory.getAccountInfoMainDao().getAccountHostInfo(last.getU());
            }
        }
        if (mAccountInfoMainRowEntity == null) {
            LogUtil.i(TAG, "no account to sign in");
            setResult(Activity.RESULT_CANCELED);
            finish();
            return;
        }
        TextView usernameTv = (TextView) findViewById(ResourceUtil.getId("username_tv"));
        usernameTv.setText(mAccountInfoMainRowEntity.getTn());
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!mStarted && !isFinishing()) {
            mStarted = true;
            startLogin();
        }
    }

    private void startLogin() {
        if (!Utils.isNetworkConnected()) {
            Utils.handleNoNetWork();
            setResult(Activity.RESULT_CANCELED);
            finish();
            return;
        }
        GSPAutoLoginHttpParVo httpParVo = new GSPAutoLoginHttpParVo(mAppid, mAccountInfoMainRowEntity.getU(),
                PassKeyUtil.decodePasskey(mAccountInfoMainRowEntity.getPk()), mChannel);
        httpParVo.setHost(false);
        CommandManager.gspAutoLogin(mActivityName, httpParVo);
    }

    @Override
    public void onBackPressed() {
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    static class LoginingHandler extends Handler {
        final SDKLoginingActivity activity;

        LoginingHandler(SDKLoginingActivity activity) {
            super();
            this.activity = activity;
        }

        @Override
        public void handleMessage(Message msg) {
            LogUtil.i(TAG, "handleMessage() msg.what=" + msg.what);
            switch (msg.what) {
                case COMMAND_LOGIN_SUCCESS:
                    GetTokenHttpParVo getTokenHttpParVo = new GetTokenHttpParVo(activity.mAppid,
                            activity.mAccountInfoMainRowEntity.getU(),
                            PassKeyUtil.decodePasskey(activity.mAccountInfoMainRowEntity.getPk()));
                    CommandManager.getToken(activity.mActivityName, getTokenHttpParVo);
                    break;
                case COMMAND_GET_TOKEN_SUCCESS:
                    PlayerInfoRowEntity player = DaoFactory.getAccountInfoMainDao().getPlayerInfo(
                            activity.mAccountInfoMainRowEntity.getU(), activity.mAppid);
                    if (player == null) {
                        player = new PlayerInfoRowEntity();
                    }
                    activity.setResult(Activity.RESULT_OK, activity.getResultIntent(activity.mAccountInfoMainRowEntity,
                            player, msg.getData().getString("token")));
                    activity.finish();
                    break;
                case COMMAND_LOGIN_FAIL:
                case COMMAND_AUTO_LOGIN_FAIL:
                    String info = msg.getData().getString("info");
                    activity.mApp.showToast(info == null
                            ? activity.getString(ResourceUtil.getStringId("gn_account_unusual")) : info);
                    activity.setResult(Activity.RESULT_CANCELED);
                    activity.finish();
                    break;
                default:
                    LogUtil.e(TAG, "handleMessage() error");
                    break;
            }
        }
    }
}
