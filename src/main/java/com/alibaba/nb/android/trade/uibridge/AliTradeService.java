package com.alibaba.nb.android.trade.uibridge;

import android.app.Activity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.nb.android.trade.model.AliOpenType;
import com.alibaba.nb.android.trade.model.AliTradeShowParams;
import com.alibaba.nb.android.trade.web.client.WebPageController;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * 交易服务（ISV范围）：在应用的WebView中打开交易页，页面内的登录、登出、支付、商品/店铺跳转由SDK拦截处理。
 */
public class AliTradeService {

    /**
     * Opens url in webView. client (may be null) sees every navigation first; unless the open
     * type is H5, item and shop pages may go to the Taobao app.
     */
    public WebPageController show(Activity activity, WebView webView, WebViewClient client, String url,
                                  AliTradeShowParams showParams, Map<String, String> exParams) {
        Set<String> scopes = new HashSet<String>();
        if (showParams == null || showParams.getOpenType() != AliOpenType.NBTOpenTypeH5) {
            scopes.add("noForceH5");
        }
        WebPageController controller = new WebPageController(activity, webView, client, exParams, scopes);
        controller.loadUrl(url);
        return controller;
    }
}
