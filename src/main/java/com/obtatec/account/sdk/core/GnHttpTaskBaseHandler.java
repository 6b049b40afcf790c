package com.obtatec.account.sdk.core;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.obtatec.account.sdk.core.commond.HttpTaskCommand;
import com.obtatec.account.sdk.core.manager.HandlerManager;
import com.obtatec.account.sdk.core.utils.GnSDKCommonUtils;
import com.obtatec.account.sdk.core.utils.ResourceUtil;
import com.obtatec.account.sdk.core.vo.httpParVo.BaseHttpParVo;
import com.obtatec.account.sdk.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Runs one server command and reads its reply. A reply without "r" is a success
 * (handleResponseSuccess); a reply with "r" is an error whose code is put in the bundle with its
 * text ("info"), the captcha request fields (vmt, vty) and a call of the matching handleERROR_
 * method. The bundle then goes as a message (getSuccessCode or getFailCode) to the Handler of the
 * screen that sent the command. excute() returns what the subclass set with setResult.
 */
public abstract class GnHttpTaskBaseHandler {
    private static final String TAG = "GnHttpTaskBaseHandler";
    /** Error codes of the account server. */
    public static final int ERROR_DES_DECRYPE_FAIL = 1011;
    public static final int ERROR_APP_NOT_EXIST = 1012;
    public static final int ERROR_ACCOUNT_OR_PWD = 1105;
    public static final int ERROR_AUTH_CODE = 1106;

    protected HttpTaskCommand commondVo;
    protected BaseHttpParVo httpParVo;
    protected String activityName;
    protected Bundle mBundle = new Bundle();
    protected JSONObject mResponseJSONObject;
    protected String mResponseContent;
    protected Map<String, String> responseMap = new HashMap<String, String>();
    /** Cleared by handlers that send their own messages. */
    protected boolean mNeedMsg = true;
    private Object result;
    private boolean success;
    private boolean over;

    public GnHttpTaskBaseHandler(HttpTaskCommand commondVo) {
        this.commondVo = commondVo;
        this.httpParVo = commondVo.getHttpParVo();
        this.activityName = commondVo.getHttpTaskCommondAssistInfo() == null ? null
                : commondVo.getHttpTaskCommondAssistInfo().getActivityName();
    }

    public Object excute() {
        responseMap = new HttpRequest().sendPostRequeset(httpParVo.getUrl(), "utf-8", httpParVo.getContent(),
                httpParVo.getHeaderParams(), httpParVo.getResponseHeaders());
        handleResponse();
        sendResultMessage();
        return result;
    }

    private void handleResponse() {
        String code = responseMap.get("responseCode");
        if (code == null) {
            handleResponseIsEmpty();
            return;
        }
        int statusCode = Integer.parseInt(code);
        boolean challenge = statusCode == 401 && responseMap.containsKey("WWW-Authenticate");
        if (statusCode != 200 && !challenge) {
            onResponsenNotSuccess(statusCode);
            return;
        }
        mResponseContent = responseMap.get("content");
        if (TextUtils.isEmpty(mResponseContent) && !challenge) {
            handleResponseIsEmpty();
            return;
        }
        try {
            mResponseJSONObject = TextUtils.isEmpty(mResponseContent) ? new JSONObject() : new JSONObject(mResponseContent);
        } catch (JSONException e) {
            LogUtil.e(TAG, e);
            handleContentTypeIsWrong();
            return;
        }
        if (mResponseJSONObject.has("r")) {
            handleR(mResponseJSONObject.optInt("r"));
            return;
        }
        try {
            success = true;
            handleResponseSuccess();
        } catch (JSONException e) {
            LogUtil.e(TAG, e);
            success = false;
            GnSDKCommonUtils.putUnkownErrorInfo2Bundle(mBundle);
        }
    }

    private void handleR(int r) {
        String info = getErrorInfo(r);
        mBundle.putInt("r", r);
        mBundle.putString("info", info);
        Iterator<String> keys = mResponseJSONObject.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            if (!"r".equals(key) && !"desc".equals(key)) {
                mBundle.putString(key, mResponseJSONObject.optString(key));
            }
        }
        switch (r) {
            case 1011:
                handleERROR_1011();
                break;
            case 1042:
                handleERROR_1042();
                break;
            case 1101:
                handleERROR_1101();
                break;
            case 1110:
                handleERROR_1110();
                break;
            case 1111:
                handleERROR_1111();
                break;
            case 1114:
                handleERROR_1114();
                break;
            case 1221:
                handleERROR_1221();
                break;
            default:
                break;
        }
        doSomeThingWhenHasR(r, mBundle, mBundle.getString("info"));
    }

    /**
     * Text for an error code: the SDK's own text for the codes it knows, else the server's "desc",
     * else the generic one.
     */
    protected String getErrorInfo(int r) {
        String name;
        switch (r) {
            case ERROR_DES_DECRYPE_FAIL:
                name = "gn_account_error_1011";
                break;
            case ERROR_ACCOUNT_OR_PWD:
                name = "gn_account_error_account_or_pwd";
                break;
            case ERROR_AUTH_CODE:
                name = "gn_account_error_auth_code";
                break;
            default:
                String desc = mResponseJSONObject.optString("desc");
                if (!TextUtils.isEmpty(desc)) {
                    return desc;
                }
                name = "gn_account_unusual";
                break;
        }
        return GNAccountSDKApplication.getInstance().getContext().getString(ResourceUtil.getStringId(name));
    }

    private void sendResultMessage() {
        if (!mNeedMsg || TextUtils.isEmpty(activityName)) {
            return;
        }
        Message msg = Message.obtain();
        msg.what = success ? getSuccessCode() : getFailCode();
        msg.setData(mBundle);
        HandlerManager.sendMessage(activityName, msg);
    }

    public void handleResponseSuccess() throws JSONException {
        LogUtil.i(TAG, getClass().getSimpleName() + " success");
    }

    protected void doSomeThingWhenHasR(int r, Bundle bundle, String info) {
    }

    protected void handleERROR_1011() {
    }

    protected void handleERROR_1042() {
    }

    protected void handleERROR_1101() {
    }

    protected void handleERROR_1110() {
    }

    protected void handleERROR_1111() {
    }

    protected void handleERROR_1114() {
    }

    protected void handleERROR_1221() {
    }

    protected void handleContentTypeIsWrong() {
        GnSDKCommonUtils.putUnkownErrorInfo2Bundle(mBundle);
    }

    /** No reply at all: no network, or the server could not be reached. */
    protected void handleResponseIsEmpty() {
        mBundle.putString("info", GNAccountSDKApplication.getInstance().getContext()
                .getString(ResourceUtil.getStringId("gn_account_network_error")));
    }

    protected void onResponsenNotSuccess(int statusCode) {
        mBundle.putInt("statusCode", statusCode);
        mBundle.putString("info", GNAccountSDKApplication.getInstance().getContext()
                .getString(ResourceUtil.getStringId("gn_account_network_error")));
    }

    public abstract int getSuccessCode();

    public abstract int getFailCode();

    protected void setResult(Object result) {
        this.result = result;
    }

    protected void setOver(boolean over) {
        this.over = over;
    }
}
