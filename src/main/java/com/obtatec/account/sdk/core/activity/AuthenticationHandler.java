/*
 * Turns messages posted to the authorization screen's handler into screen updates and the final
 * result. A login success message starts a token request built from the screen's stored account.
 * The token success message that follows loads the last player for the app id, sets RESULT_OK with
 * the account status intent and finishes. Failure messages clear the waiting state and show an
 * error, finishing only on the decrypt-failure code.
 */
package com.obtatec.account.sdk.core.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.obtatec.account.sdk.core.db.DaoFactory;
import com.obtatec.account.sdk.core.manager.CommandManager;
import com.obtatec.account.sdk.core.utils.PassKeyUtil;
import com.obtatec.account.sdk.core.utils.ResourceUtil;
import com.obtatec.account.sdk.core.vo.httpParVo.macVerify.GetTokenHttpParVo;
import com.obtatec.account.sdk.utils.LogUtil;

/**
 * Created in SDKAuthorizationActivity.onCreate on the main thread, so handleMessage runs on the UI
 * thread and may touch the activity's views directly.
 */
class AuthenticationHandler extends Handler {

    /**
     * Values matched against Message.what; any other value is only logged as an error.
     */
    private static final int COMMAND_LOGIN_FAIL = 10;
    private static final int COMMAND_AUTO_LOGIN_FAIL = 20;
    private static final int COMMAND_SHOW_CHECKPOINT = 80;
    private static final int COMMAND_LOGIN_SUCCESS = 110;
    private static final int COMMAND_GET_TOKEN_SUCCESS = 120;
    /**
     * Compared with the int stored under key "r" in the message data, not with msg.what.
     */
    private static final int DES_DECRYPE_FAIL_ERROR = 1011;

    final SDKAuthorizationActivity activity;

    AuthenticationHandler(SDKAuthorizationActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {

        LogUtil.i("AuthenticationActivity", "handleMessage() msg.what=" + msg.what);
        switch (msg.what) {
            case COMMAND_LOGIN_FAIL:
                activity.removeWaitingState();
                String errorInfo = null;
                Bundle bundle = msg.getData();
                // With the decrypt-failure code, a dedicated error is shown and the screen closes;
                // otherwise it stays open for another attempt.
                if (msg.getData().containsKey("r")
                        && msg.getData().getInt("r") == DES_DECRYPE_FAIL_ERROR) {
                    activity.mApp.showToast(activity.getResources().getString(
                            ResourceUtil.getStringId("gn_account_error_1011")));
                    activity.finish();
                } else {
                    if (bundle.getString("info") == null) {
                        errorInfo = activity.getResources().getString(
                                ResourceUtil.getStringId("gn_account_unusual"));
                    } else {
                        errorInfo = bundle.getString("info");
                    }
                    // A server message equal to the localized account-or-password text is replaced
                    // by the password-error text; any other text, including the generic fallback,
                    // is shown as received.
                    if (activity.getResources()
                            .getString(ResourceUtil.getStringId("gn_account_error_account_or_pwd"))
                            .equals(errorInfo)) {
                        activity.mApp.showToast(activity.getResources().getString(
                                ResourceUtil.getStringId("gn_account_error_pwd")));
                    } else {
                        activity.mApp.showToast(errorInfo);
                    }
                }
                break;
            case COMMAND_AUTO_LOGIN_FAIL:
                Bundle autoLoginFailBundle = msg.getData();
                // Unlike a login failure, this case never finishes the screen: it drops the stored
                // player record for this app id and then shows the error.
                if (msg.getData().containsKey("r")
                        && msg.getData().getInt("r") == DES_DECRYPE_FAIL_ERROR) {
                    DaoFactory.getAccountInfoMainDao().deletePlayerInfo(activity.mAppid); // 删除数据库加密信息
                }
                if (autoLoginFailBundle.getString("info") == null) {
                    errorInfo = activity.getResources().getString(
                            ResourceUtil.getStringId("gn_account_unusual"));
                } else {
                    errorInfo = autoLoginFailBundle.getString("info");
                }
                activity.removeWaitingState();
                activity.mApp.showToast(errorInfo);
                break;
            case COMMAND_SHOW_CHECKPOINT:
                Bundle checkpoint = msg.getData();
                String response = checkpoint.getString("info");
                Toast.makeText(activity.getApplication(), response, Toast.LENGTH_SHORT)
                        .show();
                break;
            case COMMAND_LOGIN_SUCCESS:
                // The pass key is stored encoded and is decoded here; the activity name passed to
                // getToken is the key under which BaseActivity.onResume registers this handler
                // with HandlerManager.
                GetTokenHttpParVo getTokenHttpParVo = new GetTokenHttpParVo(activity.mAppid,null);
                getTokenHttpParVo.setPk(PassKeyUtil.decodePasskey(activity.mAccountInfoMainRowEntity.getPk()));
                getTokenHttpParVo.setU(activity.mAccountInfoMainRowEntity.getU());
                CommandManager.getToken(activity.mActivityName, getTokenHttpParVo);
                break;
            case COMMAND_GET_TOKEN_SUCCESS:
                activity.removeWaitingState();
                Bundle mToken = msg.getData();
                String token = mToken.getString("token");
                // Re-reads the last player filtered by app id, replacing the one loaded in
                // onCreate; if none exists the screen finishes without setResult, so the caller
                // receives RESULT_CANCELED.
                activity.mPlayerInfoRowEntity = DaoFactory.getAccountInfoMainDao()
                        .getLastPlayerInfo(activity.mAppid);
                if (activity.mPlayerInfoRowEntity == null) {
                    activity.finish();
                    break;
                }
                activity.setResult(Activity.RESULT_OK,
                        activity.getResultIntent(activity.mAccountInfoMainRowEntity, activity.mPlayerInfoRowEntity, token));
                activity.finish();
                break;
            default:
                LogUtil.e("AuthenticationActivity", "handleMessage() error");
        }

    }
}
