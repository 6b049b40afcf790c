package com.alibaba.nb.android.trade.ui.action;

import android.app.Activity;
import android.content.Context;
import android.webkit.WebView;

import com.alibaba.nb.android.trade.constants.AliTradeSdkConstants;
import com.alibaba.nb.android.trade.web.client.WebPageController;
import com.alibaba.nb.android.trade.web.interception.base.InterceptorManager;
import com.alibaba.nb.android.trade.web.interception.base.handler.AliTradeHandlerContext;

/**
 * WebView内跳转（场景2）的分发：先过滤，URL被改写时加载改写后的URL；否则交给拦截器。
 */
public class UrlActionDispatcher {

    private static final UrlActionDispatcher instance = new UrlActionDispatcher();

    public static UrlActionDispatcher instance() {
        return instance;
    }

    /** True when the url was taken here (rewritten and loaded, or handled by an interceptor). */
    public boolean dispatch(WebPageController controller, WebView webView, String url) {
        int scenario = AliTradeSdkConstants.WEBVIEW_SHOULD_OVERRIDE_URL;
        InterceptorManager manager = InterceptorManager.getInstance();
        String filtered = manager.filter(url, scenario);
        if (filtered != null && !filtered.equals(url)) {
            webView.loadUrl(filtered);
            return true;
        }
        Activity activity = controller != null ? controller.activity : null;
        if (activity == null) {
            Context context = webView.getContext();
            activity = context instanceof Activity ? (Activity) context : null;
        }
        AliTradeHandlerContext context = new AliTradeHandlerContext(activity, controller, webView, url, scenario,
                controller != null ? controller.getScopes() : null);
        return manager.execute(context);
    }
}
