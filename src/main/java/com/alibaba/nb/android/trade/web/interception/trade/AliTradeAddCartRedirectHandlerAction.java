package com.alibaba.nb.android.trade.web.interception.trade;

import com.alibaba.nb.android.trade.AliTradeContext;
import com.alibaba.nb.android.trade.constants.AliTradeUTConstants;
import com.alibaba.nb.android.trade.service.config.AliTradeConfigService;
import com.alibaba.nb.android.trade.service.tracking.MiniTradeTracker;
import com.alibaba.nb.android.trade.web.interception.base.handler.AliTradeHandlerAction;
import com.alibaba.nb.android.trade.web.interception.base.handler.AliTradeHandlerContext;
import com.alibaba.nb.android.trade.web.interception.base.handler.AliTradeHandlerInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * 加购物车：上报加购事件，并在当前WebView中加载加购地址（跳转后的购物车页由页面自己给出）。
 */
public class AliTradeAddCartRedirectHandlerAction implements AliTradeHandlerAction {

    private final AliTradeHandlerInfo handlerInfo;

    public AliTradeAddCartRedirectHandlerAction(AliTradeHandlerInfo handlerInfo) {
        this.handlerInfo = handlerInfo;
    }

    @Override
    public boolean execute(AliTradeHandlerContext context) {
        if (context.webView == null) {
            return false;
        }
        MiniTradeTracker tracker = AliTradeContext.serviceRegistry.getService(MiniTradeTracker.class, null);
        if (tracker != null) {
            Map<String, String> args = new HashMap<String, String>();
            String appKey = AliTradeConfigService.getInstance().getAppKey();
            if (appKey != null) {
                args.put(AliTradeUTConstants.APPKEY, appKey);
            }
            tracker.sendEvent(AliTradeUTConstants.E_ADDITEM2CART, "", args);
        }
        context.webView.loadUrl(context.getUri());
        return true;
    }
}
