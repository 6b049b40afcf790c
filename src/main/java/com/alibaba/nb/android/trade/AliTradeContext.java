package com.alibaba.nb.android.trade;

import android.content.Context;

import com.alibaba.nb.android.trade.service.storage.ParamStore;
import com.alibaba.nb.android.trade.web.registry.ServiceRegistry;

/**
 * SDK-wide state: the app context and key set by asyncInit, the service registry, the executor,
 * the init flag and the environment-dependent URLs.
 */
public class AliTradeContext {

    /** 运行环境 */
    public enum Environment {
        /** 线上 */
        ONLINE,
        /** 预发 */
        PRE,
        /** 测试 */
        TEST
    }

    public static volatile Context context;

    public static volatile String appKey;

    public static final String sdkVersion = "1.0.0";

    public static final ServiceRegistry serviceRegistry = new ServiceRegistry();

    public static final AliTradeExecutor executorService = new AliTradeExecutor();

    public static volatile Boolean isInitOk = Boolean.FALSE;

    public static volatile Environment environment = Environment.ONLINE;

    /** 淘宝H5首页，登出后回到这里 */
    public static volatile String HOME_URL;

    /** 我的订单页 */
    public static volatile String MY_ORDERS_URL;

    /** 支付宝收银台地址（正则，匹配 host+path） */
    public static volatile String[] TRADE_APLIPAY_URLS;

    static {
        updateUrl();
    }

    /**
     * 根据环境设置URL
     */
    public static void updateUrl() {
        String h5Host;
        String alipayHost;
        switch (environment) {
            case PRE:
                h5Host = "h5.wapa.taobao.com";
                alipayHost = "mclient\\.alipay\\.com";
                break;
            case TEST:
                h5Host = "h5.waptest.taobao.com";
                alipayHost = "mclient\\.alipaydev\\.com";
                break;
            default:
                h5Host = "h5.m.taobao.com";
                alipayHost = "mclient\\.alipay\\.com";
                break;
        }
        HOME_URL = "https://" + h5Host + "/";
        MY_ORDERS_URL = "https://" + h5Host + "/mlapp/olist.html";
        TRADE_APLIPAY_URLS = new String[]{
                alipayHost + "/cashier/mobilepay\\.htm.*",
                alipayHost + "/home/exterfaceAssign\\.htm.*",
                alipayHost + "/w/trade_pay\\.do.*"
        };
    }

    /**
     * 数据初始化：按当前环境设置URL，并把公共参数放入ParamStore的"trade"组（拦截器的${...}参数从这里取值）
     */
    public static void initData() {
        updateUrl();
        ParamStore store = ParamStore.getInstance();
        store.tryPut("trade", "appkey", appKey);
        store.tryPut("trade", "sdkVersion", sdkVersion);
    }
}
