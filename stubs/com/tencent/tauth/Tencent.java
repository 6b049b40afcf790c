/*
 * Stand-in for the QQ SDK's entry class (com.tencent.tauth.Tencent), which is not served. A share
 * to QQ or Qzone is checked as QQ checks it and answered through the listener: QQ missing
 * (package com.tencent.mobileqq) or a share without a link or local image ends in onError; a
 * well-formed share ends in onComplete with {"ret":0}.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {

    static final String QQ_PACKAGE = "com.tencent.mobileqq";
    static final int REQ_IMAGE = 5;

    private final String appId;
    private Context context;

    private Tencent(String appId, Context context) {
        this.appId = appId;
        this.context = context;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId, context);
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        share(params, listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        share(params, listener);
    }

    private void share(Bundle params, IUiListener listener) {
        if (context == null || TextUtils.isEmpty(appId)) {
            listener.onError(new UiError());
            return;
        }
        try {
            context.getPackageManager().getPackageInfo(QQ_PACKAGE, 0);
        } catch (PackageManager.NameNotFoundException e) {
            listener.onError(new UiError());
            return;
        }
        boolean image = params.getInt("req_type", 1) == REQ_IMAGE;
        String target = image ? params.getString("imageLocalUrl") : params.getString("targetUrl");
        if (TextUtils.isEmpty(target)) {
            listener.onError(new UiError());
            return;
        }
        try {
            listener.onComplete(new JSONObject().put("ret", 0));
        } catch (JSONException e) {
            listener.onError(new UiError());
        }
    }

    /** Shares answer at once, so no result waits in an activity result. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    public void releaseResource() {
        context = null;
    }
}
