/*
 * Starts the trade SDK's asynchronous initialization with a fixed app key and logs around the
 * call, while BaiChuanInitCallback receives the outcome.
 */
package com.obtatec.client.business.core;

import android.content.Context;

import com.alibaba.nb.android.trade.AliTradeSDK;
import com.obtatec.client.business.util.LogUtil;

public class BaiChuanManager {
    private static final String TAG = "BaiChuanSDKManager";
    
    private static final String appKey = "YOUR_BAICHUAN_APP_KEY";
    
    public static void init(Context context) {
        LogUtil.logd(TAG, "init start");
        AliTradeSDK.asyncInit(context, appKey, new BaiChuanInitCallback());
        // Logged as soon as asyncInit returns, which need not mean initialization has finished.
        LogUtil.logd(TAG, "init stop");
    }
}
