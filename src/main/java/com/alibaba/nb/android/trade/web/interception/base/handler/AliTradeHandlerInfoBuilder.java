package com.alibaba.nb.android.trade.web.interception.base.handler;

public class AliTradeHandlerInfoBuilder {

    private final AliTradeHandlerInfo handlerInfo;

    private AliTradeHandlerInfoBuilder(String name) {
        handlerInfo = new AliTradeHandlerInfo(name);
    }

    public static AliTradeHandlerInfoBuilder newHandlerInfo(String name) {
        return new AliTradeHandlerInfoBuilder(name);
    }

    public AliTradeHandlerInfoBuilder setHandlerType(String handlerType) {
        handlerInfo.handlerType = handlerType;
        return this;
    }

    public AliTradeHandlerInfoBuilder addMatchInfo(String name, String type, String[] schemes, String[] urls) {
        handlerInfo.matchInfos.add(new AliTradeMatchInfo(name, type, schemes, urls));
        return this;
    }

    public AliTradeHandlerInfoBuilder setHandlerAction(String handlerAction) {
        handlerInfo.handlerAction = handlerAction;
        return this;
    }

    public AliTradeHandlerInfoBuilder setHanlderScenarios(int[] scenarios) {
        handlerInfo.scenarios = scenarios;
        return this;
    }

    public AliTradeHandlerInfoBuilder setHandlerScopes(String[] scopes) {
        handlerInfo.scopes = scopes;
        return this;
    }

    public AliTradeHandlerInfoBuilder setUIThread(boolean uiThread) {
        handlerInfo.uiThread = uiThread;
        return this;
    }

    public AliTradeHandlerInfo getHandlerInfo() {
        return handlerInfo;
    }
}
