/*
 * Adds only a reset-password statistic to the base success handling. Its success and failure codes
 * are 310 and 311.
 */
package com.obtatec.account.sdk.core.gnHttpTaskHandler;

import com.obtatec.account.sdk.core.GnHttpTaskBaseHandler;
import com.obtatec.account.sdk.core.commond.HttpTaskCommand;
import com.obtatec.account.sdk.core.statics.StaticsAssistant;

import org.json.JSONException;

public class ResetNewGnHttpTaskHandler extends GnHttpTaskBaseHandler {

    private final static String TAG = "ResetNewGnHttpTaskHandler";

    public ResetNewGnHttpTaskHandler(HttpTaskCommand command) {
        super(command);
    }

    @Override
    public int getSuccessCode() {
        return 310;
    }

    @Override
    public int getFailCode() {
        return 311;
    }

    @Override
    public void handleResponseSuccess() throws JSONException {
        // No response fields are read here, so the statistic is submitted for every response that
        // reaches this success handler.
        super.handleResponseSuccess();
        //1.统计找回密码结果
        StaticsAssistant.getInstance().submitResetPasswordResult();
    }

}
