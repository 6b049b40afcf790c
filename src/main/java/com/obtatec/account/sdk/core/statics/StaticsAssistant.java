package com.obtatec.account.sdk.core.statics;

import android.text.TextUtils;

import com.obtatec.account.sdk.core.DataStatisticsUtils;
import com.obtatec.account.sdk.core.GNAccountSDKApplication;

/**
 * Counts account operations (service calls, phone binding and changing, password changes,
 * one-key registration outcomes) in the SDK preferences as "stat_" entries.
 */
public class StaticsAssistant {
    private static final StaticsAssistant INSTANCE = new StaticsAssistant();

    public static StaticsAssistant getInstance() {
        return INSTANCE;
    }

    private void record(String event) {
        DataStatisticsUtils.record(GNAccountSDKApplication.getSp(), "stat_" + event);
    }

    public void submitCallInterfaceResult(String appId, String interfaceName) {
        record("call_" + interfaceName + (TextUtils.isEmpty(appId) ? "" : "_" + appId));
    }

    public void submitBindPhoneResult(String tn) {
        record("bind_phone");
    }

    public void submitChangePhoneResult(String oldTn, String newTn) {
        record("change_phone");
    }

    public void submitChangePasswordResult() {
        record("change_password");
    }

    public void submitResetPasswordResult() {
        record("reset_password");
    }

    public void submitSetPasswordProtectResult() {
        record("set_password_protect");
    }

    public void submitWeiBoLoginResult() {
        record("weibo_login");
    }

    public void submitOneKeyRegisteResult(boolean success, int code) {
        record(success ? "one_key_register_success" : "one_key_register_fail_" + code);
    }
}
