package com.alibaba.nb.android.trade.bridge.alipay;

import android.net.Uri;
import android.webkit.WebView;

import com.alibaba.nb.android.trade.AliTradeContext;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 支付页拦截：匹配支付宝收银台地址（正则，从开头匹配 host+path）的URL交给支付宝SDK支付，
 * 支付后打开我的订单页。
 */
public class AliTradePayOverrideHandler {

    private final List<Pattern> payUrls = new ArrayList<Pattern>();

    public AliTradePayOverrideHandler(String[] payUrlPatterns) {
        if (payUrlPatterns != null) {
            for (String p : payUrlPatterns) {
                payUrls.add(Pattern.compile(p));
            }
        }
    }

    /** True when url is a pay url: payment then runs on the SDK executor. */
    public boolean handle(WebView webView, String url) {
        if (webView == null || !isPayUrl(url)) {
            return false;
        }
        AliTradeContext.executorService.execute(
                new PayAndLoadOrdersTask(AliTradeAlipayService.getInstance(), webView, url));
        return true;
    }

    boolean isPayUrl(String url) {
        if (url == null) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String target = (uri.getHost() == null ? "" : uri.getHost()) + (uri.getPath() == null ? "" : uri.getPath());
        for (Pattern p : payUrls) {
            if (p.matcher(target).lookingAt()) {
                return true;
            }
        }
        return false;
    }
}
