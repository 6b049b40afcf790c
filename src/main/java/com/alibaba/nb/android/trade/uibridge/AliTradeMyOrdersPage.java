package com.alibaba.nb.android.trade.uibridge;

import android.net.Uri;

import com.alibaba.nb.android.trade.AliTradeContext;

/**
 * 我的订单页。status为订单页签：0 全部，1 待付款，2 待发货，3 待收货，4 待评价；allOrder为true时总是打开全部订单。
 */
public class AliTradeMyOrdersPage {

    private static final String[] TABS = {"all", "waitPay", "waitSend", "waitConfirm", "waitRate"};

    private final int status;
    private final boolean allOrder;

    public AliTradeMyOrdersPage(int status, boolean allOrder) {
        this.status = status;
        this.allOrder = allOrder;
    }

    public String genOpenUrl() {
        int tab = allOrder || status < 0 || status >= TABS.length ? 0 : status;
        return Uri.parse(AliTradeContext.MY_ORDERS_URL).buildUpon()
                .appendQueryParameter("tabCode", TABS[tab]).build().toString();
    }
}
