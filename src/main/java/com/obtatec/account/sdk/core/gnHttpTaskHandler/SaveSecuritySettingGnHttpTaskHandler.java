/*
 * After a successful save of the password-protection settings, sets the user security level to 40
 * and submits the matching statistic.
 */
package com.obtatec.account.sdk.core.gnHttpTaskHandler;

import com.obtatec.account.sdk.core.GnHttpTaskBaseHandler;
import com.obtatec.account.sdk.core.commond.HttpTaskCommand;
import com.obtatec.account.sdk.core.statics.StaticsAssistant;
import com.obtatec.account.sdk.core.utils.GnSDKCommonUtils;

import org.json.JSONException;

/**
 * 修改或保存密码保护
 *
 */
public class SaveSecuritySettingGnHttpTaskHandler extends GnHttpTaskBaseHandler {

    private final static String TAG = "SaveSecuritySettingGnHttpTaskHandler";

    public SaveSecuritySettingGnHttpTaskHandler(HttpTaskCommand command) {
        super(command);
    }

    @Override
    public void handleResponseSuccess() throws JSONException {
        super.handleResponseSuccess();
        //1.设定用户安全级别
        GnSDKCommonUtils.setUserLevel(40);
        //2.统计修改密码保护结果
        StaticsAssistant.getInstance().submitSetPasswordProtectResult();
    }

    @Override
    public int getSuccessCode() {
    	return 153;
    }

    @Override
    public int getFailCode() {
        return 53;
    }

}
