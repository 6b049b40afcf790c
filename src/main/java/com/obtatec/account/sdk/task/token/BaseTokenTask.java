package com.obtatec.account.sdk.task.token;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.obtatec.account.sdk.core.Assist.HttpTaskCommandAssistInfo;
import com.obtatec.account.sdk.core.commond.HttpTaskCommand;
import com.obtatec.account.sdk.core.db.DaoFactory;
import com.obtatec.account.sdk.core.db.accountinfo.vo.PlayerInfoRowEntity;
import com.obtatec.account.sdk.core.gnHttpTaskHandler.GetTokenGnHttpTaskHandler;
import com.obtatec.account.sdk.core.gnHttpTaskHandler.login.GSPAutoLoginGnHttpTaskHandler;
import com.obtatec.account.sdk.core.utils.SignUtil;
import com.obtatec.account.sdk.core.vo.httpParVo.macVerify.GSPAutoLoginHttpParVo;
import com.obtatec.account.sdk.core.vo.httpParVo.macVerify.GetTokenHttpParVo;
import com.obtatec.account.sdk.listener.LoginResultListener;
import com.obtatec.account.sdk.utils.LogUtil;
import com.obtatec.account.sdk.vo.AccountInfoMainRowEntity;
import com.obtatec.account.sdk.vo.LoginInfo;

import org.json.JSONObject;

/**
 * Common part of the token tasks: asks the server for a token of an app id in the background and
 * tells the listener on the main thread. doInBackground returns a LoginInfo (success), a status
 * JSON string (the server refused the token), NO_NETWORK (no reply) or null (no account signed
 * in: onCancel(1001)).
 */
abstract class BaseTokenTask extends AsyncTask<String, Void, Object> {
    protected static final String TAG = "GioneeAccountSDK";
    static final int UNLOGIN = 1001;
    static final Object NO_NETWORK = new Object();
    protected final LoginResultListener listener;
    protected final Context context;
    protected String packageName;

    BaseTokenTask(LoginResultListener listener, Context context) {
        this.listener = listener;
        this.context = context;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    /** "package:signature md5" of the app asking, sent with every token request. */
    protected String getIspanId() {
        String pkg = TextUtils.isEmpty(packageName) ? context.getPackageName() : packageName;
        return pkg + ":" + new SignUtil(context).getSign(pkg);
    }

    /** Signs account u in for appId (creates its player there); true when the server agreed. */
    protected boolean loginPlayer(String appId, String u, String pk, String channel) {
        GSPAutoLoginHttpParVo httpParVo = new GSPAutoLoginHttpParVo(appId, u, pk, channel);
        httpParVo.setHost(false);
        return new GSPAutoLoginGnHttpTaskHandler(new HttpTaskCommand<String>(new HttpTaskCommandAssistInfo<String>(),
                httpParVo)).excute() != null;
    }

    /** Token of appId for account u; the LoginInfo carries the player u has in appId. */
    protected Object requestToken(String appId, String u, String pk) {
        GetTokenHttpParVo httpParVo = new GetTokenHttpParVo(appId, u, pk);
        httpParVo.setHapk(getIspanId());
        String token = (String) new GetTokenGnHttpTaskHandler(new HttpTaskCommand<String>(
                new HttpTaskCommandAssistInfo<String>(), httpParVo)).excute();
        if (token == null) {
            return NO_NETWORK;
        }
        try {
            JSONObject json = new JSONObject(token);
            if (json.has("status")) {
                return token;
            }
            LoginInfo loginInfo = localLoginInfo(u, appId);
            loginInfo.setToken(json.get("as").toString());
            return loginInfo;
        } catch (Exception e) {
            LogUtil.e(TAG, e);
            return token;
        }
    }

    protected LoginInfo localLoginInfo(String u, String appId) {
        AccountInfoMainRowEntity account = DaoFactory.getAccountInfoMainDao().getAccountHostInfo(u);
        PlayerInfoRowEntity player = DaoFactory.getAccountInfoMainDao().getPlayerInfo(u, appId);
        return new LoginInfo(u, account == null ? null : account.getTn(), player == null ? null : player.getPid(),
                player == null ? null : player.getNa(), null);
    }

    @Override
    protected void onPostExecute(Object result) {
        if (result == null) {
            listener.onCancel(UNLOGIN);
        } else if (result instanceof LoginInfo) {
            listener.onSucess(result);
        } else if (result == NO_NETWORK) {
            listener.onGetTokenError(null);
        } else {
            listener.onGetTokenError(result);
        }
    }
}
