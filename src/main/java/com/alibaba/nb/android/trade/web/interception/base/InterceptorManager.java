package com.alibaba.nb.android.trade.web.interception.base;

import com.alibaba.nb.android.trade.utils.log.AliTradeLog;
import com.alibaba.nb.android.trade.web.interception.base.filter.FilterInfo;
import com.alibaba.nb.android.trade.web.interception.base.handler.AliTradeHandlerContext;
import com.alibaba.nb.android.trade.web.interception.base.handler.AliTradeHandlerInfo;
import com.alibaba.nb.android.trade.web.interception.base.handler.impl.AliTradeHandlerImpl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 拦截管理：登记Filter和拦截器，activate()之后才开始拦截。拦截器按登记顺序尝试，第一个处理了URL的为准。
 */
public class InterceptorManager implements InterceptorRegistry {

    private static final String TAG = "InterceptorManager";

    private static final InterceptorManager instance = new InterceptorManager();

    private final Map<String, AliTradeHandlerInfo> handlerInfos = new LinkedHashMap<String, AliTradeHandlerInfo>();
    private final Map<String, FilterInfo> filterInfos = new LinkedHashMap<String, FilterInfo>();
    private volatile List<AliTradeHandlerImpl> handlers = Collections.emptyList();
    private volatile List<FilterInfo> filters = Collections.emptyList();
    private volatile boolean active;

    private InterceptorManager() {
    }

    public static InterceptorManager getInstance() {
        return instance;
    }

    /** A handler registered again under the same name replaces the earlier one. */
    @Override
    public synchronized void registerHandler(AliTradeHandlerInfo handlerInfo) {
        handlerInfos.put(handlerInfo.name, handlerInfo);
    }

    @Override
    public synchronized void registerFilter(FilterInfo filterInfo) {
        filterInfos.put(filterInfo.name, filterInfo);
    }

    public synchronized void activate() {
        List<AliTradeHandlerImpl> built = new ArrayList<AliTradeHandlerImpl>();
        for (AliTradeHandlerInfo info : handlerInfos.values()) {
            AliTradeHandlerImpl handler = createHandler(info);
            if (handler != null) {
                built.add(handler);
            }
        }
        handlers = built;
        filters = new ArrayList<FilterInfo>(filterInfos.values());
        active = true;
    }

    public boolean isActive() {
        return active;
    }

    /** Applies the filters of this scenario to url; returns the url unchanged when none applies. */
    public String filter(String url, int scenario) {
        if (!active) {
            return url;
        }
        String result = url;
        for (FilterInfo filter : filters) {
            result = filter.apply(result, scenario);
        }
        return result;
    }

    /** True when a handler took the url. */
    public boolean execute(AliTradeHandlerContext context) {
        if (!active) {
            return false;
        }
        for (AliTradeHandlerImpl handler : handlers) {
            if (handler.matches(context) && handler.handle(context)) {
                return true;
            }
        }
        return false;
    }

    private static AliTradeHandlerImpl createHandler(AliTradeHandlerInfo info) {
        if (info.handlerType == null) {
            return new AliTradeHandlerImpl(info);
        }
        try {
            return (AliTradeHandlerImpl) Class.forName(info.handlerType)
                    .getConstructor(AliTradeHandlerInfo.class).newInstance(info);
        } catch (Exception e) {
            AliTradeLog.error(TAG, "cannot create handler " + info.handlerType + ": " + e);
            return null;
        }
    }
}
