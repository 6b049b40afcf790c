package com.alibaba.nb.android.trade.web.interception.trade;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.alibaba.nb.android.trade.AliTradeContext;
import com.alibaba.nb.android.trade.constants.AliTradeUTConstants;
import com.alibaba.nb.android.trade.service.config.AliTradeConfigService;
import com.alibaba.nb.android.trade.service.tracking.MiniTradeTracker;
import com.alibaba.nb.android.trade.web.interception.base.handler.AliTradeHandlerAction;
import com.alibaba.nb.android.trade.web.interception.base.handler.AliTradeHandlerContext;

import java.util.HashMap;
import java.util.Map;

/**
 * 商品、店铺页改由手机淘宝打开：装有手淘时以taobao://协议拉起并返回true，否则返回false，页面照常以H5加载。
 */
abstract class AliTradeNativeHandlerAction implements AliTradeHandlerAction {

    static final String TAOBAO_PACKAGE = "com.taobao.taobao";

    /** 上报的事件名 */
    abstract String eventName();

    @Override
    public boolean execute(AliTradeHandlerContext context) {
        Context ctx = context.activity != null ? context.activity : context.webView.getContext();
        Uri uri = Uri.parse(context.getUri());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri.buildUpon().scheme("taobao").build());
        intent.setPackage(TAOBAO_PACKAGE);
        if (ctx.getPackageManager().resolveActivity(intent, 0) == null) {
            return false;
        }
        if (!(ctx instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            ctx.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            return false;
        }
        track();
        return true;
    }

    private void track() {
        MiniTradeTracker tracker = AliTradeContext.serviceRegistry.getService(MiniTradeTracker.class, null);
        if (tracker != null) {
            Map<String, String> args = new HashMap<String, String>();
            String appKey = AliTradeConfigService.getInstance().getAppKey();
            if (appKey != null) {
                args.put(AliTradeUTConstants.APPKEY, appKey);
            }
            args.put(AliTradeUTConstants.APP_LINK_TYPE, AliTradeUTConstants.APP_LINK_TYPE_NATIVE);
            tracker.sendEvent(eventName(), "", args);
        }
    }
}
