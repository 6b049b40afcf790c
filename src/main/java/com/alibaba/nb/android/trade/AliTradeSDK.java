/*
 * Starts the trade SDK in the background and exposes its settings and service lookup. asyncInit
 * stores the application context and app key, initialises the config service, and then queues two
 * tasks on AliTradeContext.executorService. InitContextTask runs the auth setup through initAuth.
 * InitSuccessTask registers services, initialises data and sets up URL interception. Each path
 * posts an InitCountdownTask when it succeeds, and the one that brings the shared initCounter to
 * zero finishes initialisation, so initCounter must be reset before either task is queued.
 */
package com.alibaba.nb.android.trade;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.nb.android.trade.auth.AuthInitializer;
import com.alibaba.nb.android.trade.bridge.alipay.AliTradeAlipayHandlerAction;
import com.alibaba.nb.android.trade.bridge.alipay.AliTradeAlipayHandlerImpl;
import com.alibaba.nb.android.trade.bridge.alipay.AliTradeAlipayService;
import com.alibaba.nb.android.trade.bridge.alipay.AliTradePayOverrideHandler;
import com.alibaba.nb.android.trade.bridge.login.AliTradeLoginHandlerAction;
import com.alibaba.nb.android.trade.bridge.login.AliTradeLoginHandlerImpl;
import com.alibaba.nb.android.trade.bridge.login.AliTradeLoginService;
import com.alibaba.nb.android.trade.bridge.login.AliTradeLogoutHandlerAction;
import com.alibaba.nb.android.trade.callback.AliTradeInitCallback;
import com.alibaba.nb.android.trade.constants.AliTradeREUrlsConstants;
import com.alibaba.nb.android.trade.constants.AliTradeUTConstants;
import com.alibaba.nb.android.trade.service.config.AliTradeConfigService;
import com.alibaba.nb.android.trade.service.storage.ParamStore;
import com.alibaba.nb.android.trade.service.tracking.MiniTradeTracker;
import com.alibaba.nb.android.trade.uibridge.AliTradeService;
import com.alibaba.nb.android.trade.web.registry.ServiceRegistry;
import com.alibaba.nb.android.trade.web.interception.base.InterceptorManager;
import com.alibaba.nb.android.trade.web.interception.base.InterceptorRegistry;
import com.alibaba.nb.android.trade.web.interception.base.filter.FilterBuilder;
import com.alibaba.nb.android.trade.web.interception.base.handler.AliTradeHandlerInfo;
import com.alibaba.nb.android.trade.web.interception.base.handler.AliTradeHandlerInfoBuilder;
import com.alibaba.nb.android.trade.web.interception.base.handler.AliTradeMatchInfo;
import com.alibaba.nb.android.trade.web.interception.trade.AliTradeAddCartRedirectHandlerAction;
import com.alibaba.nb.android.trade.web.interception.trade.AliTradeNativeItemDetailHandlerAction;
import com.alibaba.nb.android.trade.web.interception.trade.AliTradeNativeShopHandlerAction;
import com.alibaba.nb.android.trade.bridge.service.BridgeServiceHolder;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 阿里电商sdk，提供基本的Android接口。
 */
public class AliTradeSDK {

    /**
     * Count of init steps still pending. Each asyncInit call replaces it with a new counter
     * starting at 2, and each InitCountdownTask decrements it; the decrement that reaches 0 marks
     * the SDK as initialised.
     */
    static AtomicInteger initCounter;

    /**
     * Log tag used by InitSuccessTask when it reports that registration finished.
     */
    static String logTag = AliTradeSDK.class.getName();

    /**
     * Filter passed to the service registry for classes outside com.taobao.nb.sdk.api. It holds
     * the same $isv_scope$=true entry that registerServices attaches to MiniTradeTracker,
     * AliTradeConfigService, ParamStore, AliTradeLoginService and AliTradeService.
     */
    private static final Map<String, String> isvScopeMap = Collections.singletonMap(
            "$isv_scope$", "true");

    /**
     * 异步初始化
     */
    public static void asyncInit(Context context, String appKey, AliTradeInitCallback initCallback) {

        // The shared static keeps the application context, so it does not hold on to an Activity
        // passed in by the caller.
        AliTradeContext.context = context.getApplicationContext();
        // The app key is stored here and also handed to initConfigure below; reportInitEvent later
        // reads it back from the config service, not from this field.
        AliTradeContext.appKey = appKey;

        // 初始化Config配置服务
        AliTradeConfigService.getInstance().initConfigure(appKey);

        // 初始化计数，授权初始化与服务注册两项都完成才说明初始化成功
        initCounter = new AtomicInteger(2);

        // 分别执行授权初始化，以及服务、拦截器的注册
        AliTradeContext.executorService.execute(new InitContextTask(context, initCallback));
        // The two tasks can finish in either order, so the counter, not the queue order, decides
        // when initialisation is complete.
        AliTradeContext.executorService.execute(new InitSuccessTask(initCallback));
    }

    /**
     * Runs on the executor from InitContextTask. InitResultForwarder passes an auth failure
     * straight to the callback and turns an auth success into one countdown step.
     */
    static void initAuth(Context context, AliTradeInitCallback initCallback) {
        AuthInitializer.init(context, new InitResultForwarder(initCallback));
    }

    /**
     * Both success paths end here, and the decrement is queued through the executor's post instead
     * of running on the caller's thread.
     */
    static void postInitCountdown(AliTradeInitCallback initCallback) {
        AliTradeContext.executorService.post(new InitCountdownTask(initCallback));
    }

    /**
     * 注册拦截器Handler
     */
    private static void registerHandlers() {

        InterceptorRegistry interceptorRegistry = InterceptorManager.getInstance();

        // 登录拦截器
        AliTradeHandlerInfo loginHandlerInfo = AliTradeHandlerInfoBuilder.newHandlerInfo("loginHandler")
                .setHandlerType(AliTradeLoginHandlerImpl.class.getName())
                .addMatchInfo("login", "pattern", AliTradeMatchInfo.HTTP_HTTPS_SCHEMES, AliTradeREUrlsConstants.RE_LOGIN_URLS)
                .setHandlerAction(AliTradeLoginHandlerAction.class.getName()).setHanlderScenarios(new int[]{2})
                .getHandlerInfo();

        // The login, logout and Alipay handlers each pair a handler type with an action class and
        // match http/https URLs against their regex list, all in scenario 2.
        InterceptorManager.getInstance().registerHandler(loginHandlerInfo);

        // 登出拦截器
        AliTradeHandlerInfo logoutHandlerInfo = AliTradeHandlerInfoBuilder.newHandlerInfo("logoutHandler")
                .addMatchInfo("logout", "pattern", AliTradeMatchInfo.HTTP_HTTPS_SCHEMES, AliTradeREUrlsConstants.RE_LOGOUT_URLS).setHandlerType(AliTradeLoginHandlerImpl.class.getName())
                .setHandlerAction(AliTradeLogoutHandlerAction.class.getName()).setHanlderScenarios(new int[]{2})
                .getHandlerInfo();
        InterceptorManager.getInstance().registerHandler(logoutHandlerInfo);

        // 支付拦截器
        AliTradeHandlerInfo payHandlerInfo = AliTradeHandlerInfoBuilder.newHandlerInfo("alipayHandlerInfo")
                .addMatchInfo("alipay", "pattern", AliTradeMatchInfo.HTTP_HTTPS_SCHEMES, AliTradeREUrlsConstants.RE_ALIPAY_URLS)
                .setHandlerType(AliTradeAlipayHandlerImpl.class.getName())
                .setHandlerAction(AliTradeAlipayHandlerAction.class.getName()).setHanlderScenarios(new int[]{2})
                .getHandlerInfo();
        InterceptorManager.getInstance().registerHandler(payHandlerInfo);

        // 加购物车跳转拦截器
        AliTradeHandlerInfoBuilder infoBuilder = AliTradeHandlerInfoBuilder.newHandlerInfo("addCartHandler");
        // Unlike the handlers above, the add-cart handler sets no handler type and no scenarios.
        infoBuilder.addMatchInfo(
                "addCartUrlMatches",
                "pattern",
                AliTradeMatchInfo.HTTP_HTTPS_SCHEMES,
                AliTradeREUrlsConstants.RE_ADDCART_URLS);

        infoBuilder.setHandlerAction(AliTradeAddCartRedirectHandlerAction.class.getName());
        // The add-cart action is flagged to run on the UI thread; no other handler sets this flag.
        infoBuilder.setUIThread(true);

        // 注册拦截器
        interceptorRegistry.registerHandler(infoBuilder.getHandlerInfo());

        AliTradeHandlerInfoBuilder nativeTaobaoShopHandlerInfoBuilder = AliTradeHandlerInfoBuilder.newHandlerInfo("nativeTaobaoShopHandlerInfoBuilder");
        nativeTaobaoShopHandlerInfoBuilder.addMatchInfo("showShopNativeMatches", "pattern", AliTradeMatchInfo.HTTP_HTTPS_SCHEMES, AliTradeREUrlsConstants.RE_SHOP_URLS);
        // The shop and detail handlers both carry the noForceH5 scope, which none of the earlier
        // handlers set.
        nativeTaobaoShopHandlerInfoBuilder.setHandlerScopes(new String[]{"noForceH5"});
        nativeTaobaoShopHandlerInfoBuilder.setHandlerAction(AliTradeNativeShopHandlerAction.class.getName());
        nativeTaobaoShopHandlerInfoBuilder.setHanlderScenarios(new int[]{2});
        interceptorRegistry.registerHandler(nativeTaobaoShopHandlerInfoBuilder.getHandlerInfo());

        AliTradeHandlerInfoBuilder nativeTaobaoHandlerInfoBuilder = AliTradeHandlerInfoBuilder.newHandlerInfo("nativeTaobaoDetailHandlerInfoBuilder");
        nativeTaobaoHandlerInfoBuilder.setHandlerScopes(new String[]{"noForceH5"});
        nativeTaobaoHandlerInfoBuilder
                .addMatchInfo("showDetailNativeMatches", "pattern", AliTradeMatchInfo.HTTP_HTTPS_SCHEMES, AliTradeREUrlsConstants.RE_DETAIL_URLS);
        nativeTaobaoHandlerInfoBuilder
                .setHandlerAction(AliTradeNativeItemDetailHandlerAction.class.getName());
        nativeTaobaoHandlerInfoBuilder.setHanlderScenarios(new int[]{2});
        interceptorRegistry.registerHandler(nativeTaobaoHandlerInfoBuilder.getHandlerInfo());
    }

    /**
     * 上报初始化成功标示
     */
    static void reportInitEvent() {
        // Queried with no scope filter. The tracker is registered in registerServices, which
        // InitSuccessTask runs before posting its countdown, so it is present by the time the
        // counter reaches zero.
        MiniTradeTracker tracker = AliTradeContext.serviceRegistry.getService(MiniTradeTracker.class, null);
        if (tracker != null) {
            Map<String, String> m = new HashMap<String, String>();
            String appkey = AliTradeConfigService.getInstance().getAppKey();
            // The appkey entry is left out when the key is null or empty, but the event is still
            // sent with the map it has.
            if (!TextUtils.isEmpty(appkey)) {
                m.put("appkey", appkey);
            }
            tracker.sendEvent(AliTradeUTConstants.E_SDK_INIT, "", m);
        }
    }

    /**
     * 实时取Service，提供给业务方的接口
     */
    public static <T> T getService(Class<T> clazz) {
        // A null class returns null without touching the registry.
        if (clazz != null) {
            // com.taobao.nb.sdk.api. 包下的接口不限定ISV范围
            if (clazz.getName().startsWith("com.taobao.nb.sdk.api.")) {
                return AliTradeContext.serviceRegistry.getService(clazz, null);
            } else {
                // 其它接口只返回标记了ISV范围的服务
                return AliTradeContext.serviceRegistry.getService(clazz, isvScopeMap);
            }
        }
        return null;
    }

    /**
     * 注册SDK服务。
     */
    static void registerServices() {
        // Services registered with m2 or mm3 carry the same $isv_scope$ entry that getService
        // passes for non-api classes. BridgeServiceHolder, AliTradePayOverrideHandler and
        // AliTradeAlipayService get only the system-service marker in m.
        ServiceRegistry sr = AliTradeContext.serviceRegistry;

        Map<String, String> m = Collections.singletonMap("nb.sdk.system.service", "true");
        Map<String, String> m2 = Collections.singletonMap("$isv_scope$", "true");

        sr.register(new Class[]{
                MiniTradeTracker.class
        }, MiniTradeTracker.instance, m2);

        sr.register(new Class[]{
                AliTradeConfigService.class
        }, AliTradeConfigService.getInstance(), m2);

        sr.register(new Class[]{
                ParamStore.class
        }, ParamStore.getInstance(), m2);

        // The login, bridge and Alipay services are registered only when their availability checks
        // pass, so the registry holds them only in those cases.
        if (AliTradeLoginService.INSTANCE.isServiceAvliable()) {
            sr.register(new Class[]{
                    AliTradeLoginService.class
            }, AliTradeLoginService.INSTANCE, m2);
        }

        if (BridgeServiceHolder.isAvailable()) {
            BridgeServiceHolder holder = BridgeServiceHolder.getInstance();
            sr.register(new Class[]{BridgeServiceHolder.class}, holder, m);
        }

        if (AliTradeAlipayService.isRelyAliPaySDK()) {
            // The override handler is built from AliTradeContext.TRADE_APLIPAY_URLS as they stand
            // at registration time.
            AliTradePayOverrideHandler port = new AliTradePayOverrideHandler(AliTradeContext.TRADE_APLIPAY_URLS);
            sr.register(new Class[]{
                    AliTradePayOverrideHandler.class
            }, port, m);

            AliTradeAlipayService alipayService = AliTradeAlipayService.getInstance();
            sr.register(new Class[]{AliTradeAlipayService.class}, alipayService, m);
        }

        Map<String, String> mm3 = Collections.singletonMap("$isv_scope$", "true");
        sr.register(new Class[]{AliTradeService.class}, new AliTradeService(), mm3);
    }

    /**
     * 注册拦截。注册Filter和拦截器，最后激活拦截功能。
     */
    static void setupInterception() {
        // The filter and handlers are registered first, and activation comes last, so interception
        // starts only after every rule is in place.
        registerAddAllParamsFilter();
        registerHandlers();
        InterceptorManager.getInstance().activate();
    }

    /**
     * 注册为匹配的URL添加addAllParams参数的Filter
     */
    private static void registerAddAllParamsFilter() {
        FilterBuilder filterBuilder = FilterBuilder.newFilterInfo("addAllParamsFilter");
        filterBuilder.addMatchInfo("addAllParamsUrlsStartMatches",
                "pattern",
                AliTradeMatchInfo.HTTP_HTTPS_SCHEMES,
                AliTradeREUrlsConstants.RE_ADD_PARAM_URLS);
        // This filter applies in scenarios 2 and 1, while the handlers use only scenario 2 or
        // none.
        filterBuilder.setFilterScenarios(new int[]{2, 1});

        // These entries configure an updateParameter action that adds an addAllParams query
        // parameter with the value string exactly as written; with addIfAbsent, a URL that already
        // has the parameter keeps its own value.
        Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("key", "addAllParams");
        paramMap.put("value", "${ddAllParams}");
        paramMap.put("mode", "addIfAbsent");

        filterBuilder.addFilterAction("addAllParams", "updateParameter", paramMap);
        InterceptorManager.getInstance().registerFilter(filterBuilder.getFilterInfo());
    }

    /**
     * SDK渠道配置接口
     */
    public static void setChannel(String channelKey, String value) {
        // Stored by the config service; this class keeps no copy.
        AliTradeConfigService.getInstance().setChannel(channelKey, value);
    }

    /**
     * 设置环境
     */
    public static void setEnvironment(AliTradeContext.Environment env) {
        // The environment must be set before updateUrl, which rebuilds the URLs from it; reversing
        // the two lines would build the URLs for the old environment.
        AliTradeContext.environment = env;
        // 设置环境后，根据环境设置URL
        AliTradeContext.updateUrl();
    }

    /**
     * 设置ISV Code
     */
    public static boolean setISVCode(String isvCode) {
        // Returns whatever the config service reports for the given code.
        return AliTradeConfigService.getInstance().setIsvCode(isvCode);
    }

    /**
     * 设置ISV应用版本
     */
    public static boolean setISVVersion(String version) {
        return AliTradeConfigService.getInstance().setIsvVersion(version);
    }

    /**
     * 销毁
     */
    public void destory() {
        // The executor is shared static state, so shutting it down affects every caller of
        // AliTradeContext.executorService, not just this instance.
        if (AliTradeContext.executorService != null) {
            // 关闭执行器
            AliTradeContext.executorService.shutdown();
        }
    }
}
