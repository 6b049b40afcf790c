package com.obtatec.account.sdk.core.factory;

import com.obtatec.account.sdk.core.GnHttpTaskBaseHandler;
import com.obtatec.account.sdk.core.commond.HttpTaskCommand;
import com.obtatec.account.sdk.core.gnHttpTaskHandler.*;
import com.obtatec.account.sdk.core.gnHttpTaskHandler.getRegisterResult.GetOneKeyRegisterResultGnHttpTaskHandler;
import com.obtatec.account.sdk.core.gnHttpTaskHandler.getSMSInfo.OneKeyGetSMSInfoGnHttpTaskHandler;
import com.obtatec.account.sdk.core.gnHttpTaskHandler.getSMSInfo.OneKeyGetSMSInfoNotQueryRegisterResultGnHttpTaskHandler;
import com.obtatec.account.sdk.core.gnHttpTaskHandler.login.*;
import com.obtatec.account.sdk.core.gnHttpTaskHandler.portrail.*;
import com.obtatec.account.sdk.core.gnHttpTaskHandler.profile.*;

/**
 * Picks the result handler of a command by its id (HttpTaskCommandAssistInfo.getCommondID()).
 */
public class GnHttpTaskHandlerFactory {
    public static final int GSP_LOGIN = 1;
    public static final int GSP_AUTO_LOGIN = 2;
    public static final int GET_TOKEN = 3;
    public static final int REFRESH_GVC = 4;
    public static final int LOGIN = 5;
    public static final int AUTO_LOGIN = 6;
    public static final int LOGIN_EMAIL = 7;
    public static final int LOGIN_SINA_WEIBO = 8;
    public static final int LOGIN_BY_TENCENT = 9;
    public static final int MODIFY_PASSWORD = 10;
    public static final int ENTER_SECURITY_SETTING = 11;
    public static final int ENTER_OLD_SECURITY_FOR_CHANGE_MOBILE = 12;
    public static final int SAVE_SECURITY_SETTING = 13;
    public static final int GET_ACCESS_TOKEN = 14;
    public static final int GET_SMS_IDENTIFY_CODE = 15;
    public static final int SET_PASSWORD = 16;
    public static final int SET_PASSWORD_MAC = 17;
    public static final int RESET_READY = 18;
    public static final int RESET_QUESTION = 19;
    public static final int RESET_NEW = 20;
    public static final int ONE_KEY_GET_SMS_INFO = 21;
    public static final int GET_ONE_KEY_REGISTER_RESULT = 22;
    public static final int ONE_KEY_GET_SMS_INFO_NOT_QUERY_REGISTER_RESULT = 23;
    public static final int BIND_WEIBO_ACCOUNT = 24;
    public static final int REFRESH_ACCOUNT_INFO = 25;
    public static final int CHANGE_BIND_WEIBO_ACCOUNT = 26;
    public static final int BIND_MOBILE_NO_READY = 27;
    public static final int BIND_MOBILE_NO_CODE = 28;
    public static final int CHANGE_MOBILE_NO_CODE = 29;
    public static final int CHANGE_BIND_TENCENT_ACCOUNT = 30;
    public static final int UPLOAD_POTRAIT = 31;
    public static final int GET_POTRAIT = 32;
    public static final int GET_USER_PROFILE_PAR = 33;
    public static final int SET_USER_PROPERTIES = 34;
    public static final int GET_WEIBO_ACCESS_TOKEN_RESULT = 35;
    public static final int GET_BAIDU_PCS_TOKEN = 36;

    public static GnHttpTaskBaseHandler getGnHttpTaskHandler(int commondId, HttpTaskCommand command) {
        switch (commondId) {
            case GSP_LOGIN:
                return new GSPLoginGnHttpTaskHandler(command);
            case GSP_AUTO_LOGIN:
                return new GSPAutoLoginGnHttpTaskHandler(command);
            case GET_TOKEN:
                return new GetTokenGnHttpTaskHandler(command);
            case REFRESH_GVC:
                return new RefreshGVCGnHttpTaskHandler(command);
            case LOGIN:
                return new LoginGnHttpTaskHandler(command);
            case AUTO_LOGIN:
                return new AutoLoginGnHttpTaskHandler(command);
            case LOGIN_EMAIL:
                return new LoginEmailHttpTaskHandler(command);
            case LOGIN_SINA_WEIBO:
                return new LoginSinaWeiboGnHttpTaskHandler(command);
            case LOGIN_BY_TENCENT:
                return new LoginByTencentGnHttpTaskHandler(command);
            case MODIFY_PASSWORD:
                return new ModifyPasswordGnHttpTaskHandler(command);
            case ENTER_SECURITY_SETTING:
                return new EnterSecuritySettingGnHttpTaskHandler(command);
            case ENTER_OLD_SECURITY_FOR_CHANGE_MOBILE:
                return new EnterOldSecurityForChangeMobileGnHttpTaskHandler(command);
            case SAVE_SECURITY_SETTING:
                return new SaveSecuritySettingGnHttpTaskHandler(command);
            case GET_ACCESS_TOKEN:
                return new GetAccessTokenGnHttpTaskHandler(command);
            case GET_SMS_IDENTIFY_CODE:
                return new GetSmsIdentifyCodeGnHttpTaskHandler(command);
            case SET_PASSWORD:
                return new SetPasswordGnHttpTaskHandler(command);
            case SET_PASSWORD_MAC:
                return new SetPasswordMacGnHttpTaskHandler(command);
            case RESET_READY:
                return new ResetReadyGnHttpTaskHandler(command);
            case RESET_QUESTION:
                return new ResetQuestionGnHttpTaskHandler(command);
            case RESET_NEW:
                return new ResetNewGnHttpTaskHandler(command);
            case ONE_KEY_GET_SMS_INFO:
                return new OneKeyGetSMSInfoGnHttpTaskHandler(command);
            case GET_ONE_KEY_REGISTER_RESULT:
                return new GetOneKeyRegisterResultGnHttpTaskHandler(command);
            case ONE_KEY_GET_SMS_INFO_NOT_QUERY_REGISTER_RESULT:
                return new OneKeyGetSMSInfoNotQueryRegisterResultGnHttpTaskHandler(command);
            case BIND_WEIBO_ACCOUNT:
                return new BindWeiboAccountGnHttpTaskHandler(command);
            case REFRESH_ACCOUNT_INFO:
                return new RefreshAccountInfoGnHttpTaskHandler(command);
            case CHANGE_BIND_WEIBO_ACCOUNT:
                return new ChangeBindWeiboAccountGnHttpTaskHandler(command);
            case BIND_MOBILE_NO_READY:
                return new BindMobileNoReadyGnHttpTaskHandler(command);
            case BIND_MOBILE_NO_CODE:
                return new BindMobileNoCodeGnHttpTaskHandler(command);
            case CHANGE_MOBILE_NO_CODE:
                return new ChangeMobileNoCodeGnHttpTaskHandler(command);
            case CHANGE_BIND_TENCENT_ACCOUNT:
                return new ChangeBindTencentAccountGnHttpTaskHandler(command);
            case UPLOAD_POTRAIT:
                return new UploadPotraitGnHttpTaskHandler(command);
            case GET_POTRAIT:
                return new GetPotraitGnHttpTaskHandler(command);
            case GET_USER_PROFILE_PAR:
                return new GetUserProfileParTaskHandler(command);
            case SET_USER_PROPERTIES:
                return new SetUserPropertiesTaskHandler(command);
            case GET_WEIBO_ACCESS_TOKEN_RESULT:
                return new GetWeiboAccessTokenResultGnHttpTaskHandler(command);
            case GET_BAIDU_PCS_TOKEN:
                return new GetBaiduPcsTokenGnHttpTaskHandler(command);
            default:
                throw new IllegalArgumentException("unknown command " + commondId);
        }
    }
}
