package com.alibaba.nb.android.trade.web.interception.base.handler;

import java.util.ArrayList;
import java.util.List;

/**
 * 拦截器描述：名字、实现类、动作类、URL匹配规则、适用场景与范围。
 */
public class AliTradeHandlerInfo {

    public String name;
    /** Class name of the handler (an AliTradeHandlerImpl); null means AliTradeHandlerImpl itself. */
    public String handlerType;
    /** Class name of the AliTradeHandlerAction, built with an (AliTradeHandlerInfo) constructor. */
    public String handlerAction;
    public final List<AliTradeMatchInfo> matchInfos = new ArrayList<AliTradeMatchInfo>();
    /** Scenarios it runs in; null or empty means every scenario. */
    public int[] scenarios;
    /** Scopes the page must have for it to run; null means none needed. */
    public String[] scopes;
    public boolean uiThread;

    public AliTradeHandlerInfo(String name) {
        this.name = name;
    }
}
