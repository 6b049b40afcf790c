/*
 * Callback handed to AliTradeSDK.asyncInit; success and failure results are both ignored.
 */
package com.obtatec.client.business.core;

import com.alibaba.nb.android.trade.callback.AliTradeInitCallback;

final class BaiChuanInitCallback implements AliTradeInitCallback {

    @Override
    public void onSuccess() {
    }

    @Override
    public void onFailure(int code, String msg) {
    }
}
