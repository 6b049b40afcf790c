package com.alibaba.nb.android.trade.web.interception.base.handler.impl;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.nb.android.trade.utils.log.AliTradeLog;
import com.alibaba.nb.android.trade.web.interception.base.handler.AliTradeHandlerAction;
import com.alibaba.nb.android.trade.web.interception.base.handler.AliTradeHandlerContext;
import com.alibaba.nb.android.trade.web.interception.base.handler.AliTradeHandlerInfo;
import com.alibaba.nb.android.trade.web.interception.base.handler.AliTradeMatchInfo;

import java.util.Arrays;

/**
 * 拦截器：判断URL、场景、范围是否匹配，匹配时创建并执行动作。
 */
public class AliTradeHandlerImpl {

    private static final String TAG = "AliTradeHandlerImpl";

    protected final AliTradeHandlerInfo handlerInfo;

    public AliTradeHandlerImpl(AliTradeHandlerInfo handlerInfo) {
        this.handlerInfo = handlerInfo;
    }

    public AliTradeHandlerInfo getHandlerInfo() {
        return handlerInfo;
    }

    public boolean matches(AliTradeHandlerContext context) {
        int[] scenarios = handlerInfo.scenarios;
        if (scenarios != null && scenarios.length > 0) {
            boolean inScenario = false;
            for (int s : scenarios) {
                inScenario |= s == context.getScenario();
            }
            if (!inScenario) {
                return false;
            }
        }
        if (handlerInfo.scopes != null && !context.scopes.containsAll(Arrays.asList(handlerInfo.scopes))) {
            return false;
        }
        for (AliTradeMatchInfo matchInfo : handlerInfo.matchInfos) {
            if (matchInfo.matches(context.getUri())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Runs the action; a UI-thread action called off the main thread is posted there and counts as
     * handled.
     */
    public boolean handle(final AliTradeHandlerContext context) {
        final AliTradeHandlerAction action = createAction();
        if (action == null) {
            return false;
        }
        if (handlerInfo.uiThread && Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    action.execute(context);
                }
            });
            return true;
        }
        return action.execute(context);
    }

    private AliTradeHandlerAction createAction() {
        try {
            return (AliTradeHandlerAction) Class.forName(handlerInfo.handlerAction)
                    .getConstructor(AliTradeHandlerInfo.class).newInstance(handlerInfo);
        } catch (Exception e) {
            AliTradeLog.error(TAG, "cannot create action " + handlerInfo.handlerAction + ": " + e);
            return null;
        }
    }
}
