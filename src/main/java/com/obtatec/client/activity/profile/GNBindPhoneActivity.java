/*
 * Web page for binding a phone number. The page's script reports results back through the methods
 * below, which are exposed to JavaScript under the name share. Each result callback writes the
 * outcome into the UserInfoManager singleton, sets RESULT_OK and may close the page. The activity
 * is pushed onto WebViewHistory in onCreate and popped through goBack when it pauses while
 * finishing, so those two steps must stay paired. Sharing and refresh are turned off, reloads are
 * refused and no URL is intercepted.
 */
package com.obtatec.client.activity.profile;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.obtatec.client.activity.webViewPage.BaseWebViewActivity;
import com.obtatec.client.business.core.UserInfoManager;
import com.obtatec.client.business.core.WebViewHistory;
import com.obtatec.client.business.util.CommonUtils;

import java.lang.ref.WeakReference;

public class GNBindPhoneActivity extends BaseWebViewActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setShareEnabled(false);
        this.setRefreshEnabled(false);
        this.setBackEnabled(true);
        try {
            // If adding the bridge throws, the page still opens, but its script cannot reach the
            // callbacks below.
            this.mWebView.addJavascriptInterface(this, "share");
        } catch (Exception e) {
        }
        WebViewHistory.getInstance().push(this);

    }

    @Override
    protected void onPageStart(String url) {

    }

    @Override
    protected void onPageFinish(String url) {

    }

    /**
     * 绑定手机完成返回
     * @param isExit 是否需要退出页面
     */
    @JavascriptInterface
    public void return_personal_info(String mobile, boolean isExit, String message) {
        CommonUtils.hideSoftInput(GNBindPhoneActivity.this);
        String phone = mobile;
        UserInfoManager.getInstance().setMobile(phone);
        UserInfoManager.getInstance().setUserBind(GNBindPhoneActivity.this, true);
        // RESULT_OK is set even when isExit is false, so the caller sees success whenever the page
        // is closed later.
        setResult(RESULT_OK);
        if(!TextUtils.isEmpty(message)){
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }
        if (isExit){
            exitActivity();
        }
    }

    /**
     * 获取页面状态
     */
    @JavascriptInterface
    public void has_new_data(boolean refreshing, boolean loadingMore) {
        // These values only record the web page's loading state in UserInfoManager; nothing in
        // this class acts on them.
        UserInfoManager.getInstance().setRefreshing(refreshing);
        UserInfoManager.getInstance().setLoadingMore(loadingMore);
    }

    /**
     * 绑定环节触发登录或注册完成调用
     */
    @JavascriptInterface
    public void return_by_login_register(String cookie, String phone, boolean isExit) {
        UserInfoManager.getInstance().setMobile(phone);
        UserInfoManager.getInstance().setUserBind(GNBindPhoneActivity.this, true);
        // 设置是否已经注册
        UserInfoManager.getInstance().setUserRegister(true);
        // In addition to the phone binding, login and registration are both marked as done and the
        // new session cookie is stored.
        UserInfoManager.getInstance().setUserLogin(true);
        UserInfoManager.getInstance().setCookie(cookie);
        UserInfoManager.getInstance().setUserBind(this, true);
        setResult(RESULT_OK);
        if (isExit) {
            exitActivity();
        }
    }

    /**
     * 登录完成回调
     */
    @JavascriptInterface
    public void return_by_password(String cookie) {
        UserInfoManager.getInstance().setUserLogin(true);
        UserInfoManager.getInstance().setCookie(cookie);
        UserInfoManager.getInstance().setUserRegister(true);
        setResult(RESULT_OK);
        // Unlike the other callbacks, this one closes the page every time.
        exitActivity();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The history entry is popped only when the activity is finishing, so it stays while the
        // page is merely paused behind another screen.
        if(isFinishing()){
            WebViewHistory.getInstance().goBack(new WeakReference<>(this));
        }
    }

    @Override
    protected boolean shouldReload() {
        return false;
    }

    @Override
    public boolean handleUrl(String url) {
        return false;
    }
}
