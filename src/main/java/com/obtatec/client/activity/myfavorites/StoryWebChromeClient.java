/*
 * Chrome client for the story page's web view. It mirrors load progress into the activity's
 * progress bar. When a page reports 100 percent, it hides the soft keyboard, gives the web view
 * focus and tells the activity the page has loaded. JavaScript alerts, confirms, new-window
 * requests and custom views are logged and then left to the default handling. Geolocation prompts
 * are answered with a refusal, without asking the user.
 */
package com.obtatec.client.activity.myfavorites;

import android.os.Message;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.obtatec.client.business.util.CommonUtils;
import com.obtatec.client.business.util.LogUtil;

class StoryWebChromeClient extends WebChromeClient {
    final StoryDetailActivity activity;

    StoryWebChromeClient(StoryDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        LogUtil.log("Story_DetailActivity", LogUtil.getThreadName() + url);
        return super.onJsConfirm(view, url, message, result);
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        LogUtil.log("Story_DetailActivity", LogUtil.getThreadName() + url);
        return super.onJsAlert(view, url, message, result);
    }

    @Override
    public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        LogUtil.log("Story_DetailActivity", LogUtil.getThreadName() + resultMsg);
        return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
    }

    @Override
    public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        LogUtil.log("Story_DetailActivity", LogUtil.getThreadName());
        super.onShowCustomView(view, callback);
    }

    @Override
    public void onProgressChanged(WebView view, int progress) {
        this.activity.progressBar.setProgress(progress);
        // Only a value of exactly 100 triggers these steps, and they run every time the web view
        // reports 100, so onPageLoaded may be called more than once.
        if(progress == 100) {
            CommonUtils.hideSoftInput(this.activity);
            view.requestFocus();
            this.activity.onPageLoaded();
        }

    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        // Passing false for both allow and retain refuses location to this origin without
        // remembering the choice, so the same origin can be asked again later.
        callback.invoke(origin, false, false);
        super.onGeolocationPermissionsShowPrompt(origin, callback);
    }
}
