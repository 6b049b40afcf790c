package com.obtatec.account.sdk.core.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import com.obtatec.account.sdk.core.Utils;
import com.obtatec.account.sdk.core.inferface.BackOnClickListener;
import com.obtatec.account.sdk.core.utils.ResourceUtil;
import com.obtatec.account.sdk.utils.LogUtil;

/**
 * The SDK's own sign-in screen, opened by AssistActivity when the account app is not installed:
 * the password sign-in of SDKAccountChangeActivity (captcha, token for "app_id", result
 * "accountStatus"), titled as a sign-in. Extras: "tn" with "tn_editerable" false fixes the phone
 * number; "show_register" (and not "isShowRegister" false) shows the one-key registration;
 * "info" is a message for the user; "flag_show_when_locked" shows it over the lock screen.
 */
public class SDKLoginActivity extends SDKAccountChangeActivity {
    private static final String TAG = "SDKLoginActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (getIntent().getBooleanExtra("flag_show_when_locked", false)) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                    | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        }
        super.onCreate(savedInstanceState);
        if (isFinishing() || mUsernameActv == null) {
            return;
        }
        Utils.initCustomActionBar(getActionBar(), ResourceUtil.getStringId("gn_account_amigo_account_login"), this,
                new BackOnClickListener() {
                    @Override
                    public void onBack() {
                        SDKLoginActivity.this.onBack();
                    }
                });
        String tn = getIntent().getStringExtra("tn");
        if (!TextUtils.isEmpty(tn)) {
            setTn(tn);
        }
        if (!getIntent().getBooleanExtra("tn_editerable", true)) {
            mUsernameActv.setEnabled(false);
            mChangAccountBt.setVisibility(View.GONE);
        }
        boolean showRegister = getIntent().getBooleanExtra("show_register", false)
                && getIntent().getBooleanExtra("isShowRegister", true);
        mRegisterBtn.setVisibility(showRegister ? View.VISIBLE : View.GONE);
        String info = getIntent().getStringExtra("info");
        if (!TextUtils.isEmpty(info)) {
            mApp.showToast(info);
        }
        LogUtil.i(TAG, "appId=" + mAppid + ",showRegister=" + showRegister);
    }

    /**
     * With a fixed phone number the inputs other than the number are unlocked again.
     */
    @Override
    public void removeWaitingState() {
        super.removeWaitingState();
        if (!getIntent().getBooleanExtra("tn_editerable", true)) {
            mUsernameActv.setEnabled(false);
        }
    }
}
