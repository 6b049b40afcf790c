package com.alibaba.nb.android.trade.web.interception.base;

import com.alibaba.nb.android.trade.web.interception.base.filter.FilterInfo;
import com.alibaba.nb.android.trade.web.interception.base.handler.AliTradeHandlerInfo;

public interface InterceptorRegistry {
    void registerHandler(AliTradeHandlerInfo handlerInfo);

    void registerFilter(FilterInfo filterInfo);
}
