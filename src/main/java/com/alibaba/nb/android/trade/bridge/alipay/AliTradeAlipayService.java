package com.alibaba.nb.android.trade.bridge.alipay;

import android.app.Activity;
import android.content.Context;
import android.webkit.WebView;

import com.alibaba.nb.android.trade.utils.log.AliTradeLog;

import java.lang.reflect.Method;

/**
 * 支付宝桥：通过支付宝SDK（可选依赖，用反射调用其PayTask）支付，支付后加载我的订单页。
 */
public class AliTradeAlipayService {

    private static final String TAG = "AliTradeAlipayService";
    private static final String PAY_TASK_CLASS = "com.alipay.sdk.app.PayTask";

    private static final AliTradeAlipayService instance = new AliTradeAlipayService();

    private AliTradeAlipayService() {
    }

    public static AliTradeAlipayService getInstance() {
        return instance;
    }

    /** 应用是否带有支付宝SDK */
    public static boolean isRelyAliPaySDK() {
        try {
            Class.forName(PAY_TASK_CLASS);
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * Text between start and end in src, or null when src is null or either mark is missing.
     */
    public static String getContent(String src, String start, String end) {
        if (src == null) {
            return null;
        }
        int from = src.indexOf(start);
        if (from < 0) {
            return null;
        }
        from += start.length();
        int to = src.indexOf(end, from);
        if (to < 0) {
            return null;
        }
        return src.substring(from, to);
    }

    /**
     * Pays through the Alipay SDK (blocking: call it off the main thread). Returns the SDK's result
     * text, or null when the page is not in an Activity or the SDK call fails.
     */
    public String pay(WebView webView, String payParams) {
        Context context = webView.getContext();
        if (!(context instanceof Activity)) {
            return null;
        }
        try {
            Class<?> payTaskClass = Class.forName(PAY_TASK_CLASS);
            Object payTask = payTaskClass.getConstructor(Activity.class).newInstance(context);
            Method pay = payTaskClass.getMethod("pay", String.class, boolean.class);
            Object result = pay.invoke(payTask, payParams, true);
            return result == null ? null : result.toString();
        } catch (Throwable e) {
            AliTradeLog.error(TAG, "alipay failed: " + e);
            return null;
        }
    }

    /** Loads the orders page on the WebView's thread. */
    public void loadMyOrdersPage(WebView webView, String url) {
        webView.post(new LoadUrlTask(this, webView, url));
    }
}
