/*
 * Drives navigation and page-load events for a BaseWebViewActivity, reading and writing its fields
 * directly. Each navigation passes an ordered set of checks in shouldOverrideUrlLoading; the first
 * check that claims the URL returns true, so the WebView does not load it itself. URLs that no
 * check claims go to the web filter chain, which makes the final decision. The page callbacks keep
 * the activity's load flags, progress bar, forward button and injected script in step with the
 * page, and the error callbacks show a bundled offline page or stop the load.
 */
package com.obtatec.client.activity.webViewPage;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.obtatec.client.R;
import com.obtatec.client.business.core.ConfigManager;
import com.obtatec.client.business.filter.WebFilterChainManager;
import com.obtatec.client.business.prefs.PrefsHelper;
import com.obtatec.client.business.statistics.UrlCollector;
import com.obtatec.client.business.urlMatcher.UrlMatcher;
import com.obtatec.client.business.util.CommonUtils;
import com.obtatec.client.business.util.LogUtil;
import com.obtatec.client.model.ApiUrls;
import com.obtatec.framework.operation.transfer.RequestUtils;

import org.json.JSONException;

/**
 * Back-reference to the hosting activity; every callback acts on that activity's views and state.
 */
class BaseWebViewClient extends WebViewClient {
    final BaseWebViewActivity activity;

    BaseWebViewClient(BaseWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        BaseWebViewActivity activity = this.activity;
        LogUtil.log("BaseWebViewActivity", "help page load url=" + url + "code =" + CommonUtils.getUrlCode(url));
        super.shouldOverrideUrlLoading(webView, url);

        try {
            // The URL matcher gets the first chance; when it handles the URL nothing else runs and
            // the page counter below is left untouched.
            if (UrlMatcher.getInstance().handleUrl(url, this.activity)) {
                return true;
            } else {
                // Reached for every URL the matcher does not take, even ones a later check claims,
                // so the page counter drops by one for each such navigation.
                activity.mIsInitialLoad = false;
                activity.mPageCounter = activity.mPageCounter - 1;
                if (activity.shouldOverrideUrl(url)) {
                    return true;
                }
                // A URL carrying both of these markers is never followed; the bundled offline page
                // is shown in its place.
                if(url.contains("wlanacname") && url.contains("wlanuserip")) {
                    activity.mWebView.loadUrl("file:///android_asset/unnetwork.html");
                    return true;
                }
                else {
                    // A direct navigation to the offline page is loaded explicitly and stops here,
                    // so order recording, the login hooks and the filter chain never see it.
                    if(url.equals("file:///android_asset/unnetwork.html")){
                        activity.mWebView.loadUrl("file:///android_asset/unnetwork.html");
                        return true;
                    }
                    // An empty string means no order was found in the URL; a non-empty one is sent
                    // as an add-order request, and the URL still goes on through the remaining
                    // checks.
                    String orderJson = UrlMatcher.getInstance().getOrderJson(this.activity, url);
                    if(!"".equals(orderJson)) {
                        this.activity.mDataStore.requestAddOrder(this.activity, "add_order_jo", orderJson);
                    }

                    // The Taobao login and logout hooks apply only when the host is a
                    // ThirdPartyWebActivity with Baichuan pay switched on.
                    if (this.activity.getContext2() instanceof ThirdPartyWebActivity &&
                            ConfigManager.getInstance().isBaichuanPayOn(this.activity.getContext2()) &&
                            UrlMatcher.getInstance().isTaobaoLoginUrl(url)) {
                        ((ThirdPartyWebActivity) this.activity.getContext2()).showTaobaoLoginPage();
                        return true;
                    }
                    if(this.activity.getContext2() instanceof ThirdPartyWebActivity &&
                            ConfigManager.getInstance().isBaichuanPayOn(this.activity.getContext2()) &&
                            UrlMatcher.getInstance().isTaobaoLogoutUrl(url)) {
                        ((ThirdPartyWebActivity) this.activity.getContext2()).showTaobaoLogoutPage();
                        return true;
                    }

                    //支付宝拦截
                    if (handleAlipayRedirect(webView, url)) {
                        return true;
                    }
                    // Reported only for URLs that reach the filter chain; onPageStarted reports
                    // the URL again when the load actually starts.
                    this.activity.onUrlChanged(url);

                    return WebFilterChainManager.getInstance(this.activity).startFilter(this.activity, url);
                }
            }
        } catch (Exception e) {
            // Any exception in the checks above, including a JSONException from
            // handleAlipayRedirect, falls back to the filter chain, so it still decides the
            // outcome.
            return WebFilterChainManager.getInstance(this.activity).startFilter(this.activity, url);
        }
    }

    /**
     * Decides whether a URL goes to the payment app or another app instead of the WebView. With
     * status 0, only handleAppUrl is tried. Otherwise interceptAlipay runs only if the URL matches
     * the stored pattern list and the named package is installed, and handleAppUrl is tried when
     * that path fails. For example, a matching URL with the app missing skips interceptAlipay and
     * returns whatever handleAppUrl returns.
     */
    private boolean handleAlipayRedirect(WebView webView, String url) throws JSONException {
        boolean result = false;

        //改从sharepreference中读取数据
        boolean isAliPayMath = UrlMatcher.getInstance().isMatch(url, PrefsHelper.getJsonArray(activity, "ali_pay_match").toString());
        String aliPayMatch = PrefsHelper.getJsonArray(activity, "ali_pay_match").toString();

        int alipay_status = ConfigManager.getAliPayStatus(this.activity);
        boolean isInstalledAlipay = CommonUtils.isAppInstalled(this.activity, "com.eg.android.AlipayGphone");

        if (alipay_status == 0 || aliPayMatch == null) {
            //支付宝关闭或者配置属性为null的情况下，只做应用检测
            if (this.activity.handleAppUrl(url)) {
                result = true;
            }
        } else {
            //同时阅读客户端安装支付宝且APP支持内联拦截的情况下拦截成功才算拦截成功
            if ((isAliPayMath && isInstalledAlipay && this.activity.interceptAlipay(webView, url)) || this.activity.handleAppUrl(url)) {
                result = true;
            }
        }

        return result;
    }


    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        if (this.activity.mProgressBar != null) {
            this.activity.mProgressBar.setVisibility(View.VISIBLE);
        }

        this.activity.mLoadFinished = false;
        this.activity.mLoadStopped = false;
        this.activity.onUrlChanged(url);
    }


    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // The finish handler runs only while mFinishHandled is false; this class only reads that
        // flag.
        if (!this.activity.mFinishHandled) {
            this.activity.handlePageFinished(this.activity.mFinishParam);
        }

        // All remaining steps share one try block, so an exception in any of them skips the steps
        // after it and is only printed.
        try {
            this.activity.mWebView.getSettings().setBlockNetworkImage(false);
            if (this.activity.mForwardButton.isShown()) {
                LogUtil.log("BaseWebViewActivity", "foward is enabled");
                this.activity.updateForwardButton();
            }

            // The URL is recorded only while a network connection is available.
            if (RequestUtils.isNetworkAvailable(this.activity)) {
                UrlCollector.getInstance().onStart(url);
            }

            String plugin = ConfigManager.getInstance().getPlugin(this.activity);
            // Script injection happens only when the plugin setting is non-empty and ends in 1.
            if (!TextUtils.isEmpty(plugin) && plugin.endsWith("1")) {
                LogUtil.log("mWebViewJs", LogUtil.getThreadName() + this.activity.mInjectJs);
                // The script host follows the page scheme. A URL starting with http: gets
                // BASE_URL, and anything else gets the HTTPS base; for example, uid 42 on an http
                // page gives a src of BASE_URL followed by api/super/js?uid=42.
                String baseUrl = url.startsWith("http:") ? ApiUrls.BASE_URL : ApiUrls.HTTPS_BASE_URL;
                this.activity.mInjectJs = "javascript:var oScript= document.createElement(\"script\");oScript.type =\"text/javascript\"; oScript.src=\""
                        + baseUrl + "api/super/js?uid=" + this.activity.mUid
                        + "\"; document.getElementsByTagName(\"BODY\").item(0).appendChild(oScript);";
                this.activity.mWebView.loadUrl(this.activity.mInjectJs);
            }
            //阅读故事流统计
            ((ThirdPartyWebActivity)this.activity.getContext2()).addStoryFlowStatistics(url);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        LogUtil.logError("WebViewRecievedError", errorCode + description);

        // The offline page replaces the failed one and the progress bar is cleared; super runs
        // outside the try, so it is called even when one of these steps throws.
        try {
            this.activity.mWebView.loadUrl("file:///android_asset/unnetwork.html");
            this.activity.showMessage(R.string.ppk_rq_error);
            this.activity.mProgressBar.setVisibility(View.GONE);
            this.activity.mProgressBar.setProgress(0);
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // 证书校验失败时不继续加载
        handler.cancel();
        // After cancel the load never completes, so the progress bar is hidden and zeroed here.
        this.activity.mProgressBar.setVisibility(View.GONE);
        this.activity.mProgressBar.setProgress(0);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        // Same three-part test as the login hook in shouldOverrideUrlLoading, applied to each
        // resource request; it only opens the login page, and the super response is still
        // returned, so the request is not replaced.
        if(this.activity.getContext2() instanceof ThirdPartyWebActivity &&
                ConfigManager.getInstance().isBaichuanPayOn(this.activity.getContext2()) &&
                UrlMatcher.getInstance().isTaobaoLoginUrl(url)) {
            ((ThirdPartyWebActivity) this.activity.getContext2()).showTaobaoLoginPage();
        }
        return super.shouldInterceptRequest(view, url);
    }
}
