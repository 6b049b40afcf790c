package com.obtatec.sdk.ad.asdkBase.common.ad;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.obtatec.sdk.ad.asdkBase.common.AbsHjAd.Ad;
import com.obtatec.sdk.ad.asdkBase.common.listener.AdClickListener;
import com.obtatec.sdk.ad.asdkBase.common.listener.AdDisplayType;

/**
 * Ad的控制接口,检查Ad,显示Ad.
 */
public interface AdController {

    /**
     * 缓存的时间
     */
    long getCacheTime();

    /**
     * Ad的类型
     */
    int getAdType();

    /**
     * 创建一个显示Ad的view
     */
    AdInnerView createView(Context context, int width, int height);

    /**
     * 显示Ad
     */
    void showAd(Ad ad);

    /**
     * 显示Ad
     */
    void showAdWithListener(Ad ad, AdDisplayType adDisplayType);

    /**
     * 处理Ad点击事件
     */
    void handleAdAction(Ad ad, String url, boolean isFileDownload);

    /**
     * 隐藏Ad
     */
    void hideAd(Ad ad);

    /**
     * 点击监听
     */
    void setClickListener(AdClickListener listener);

    void sendRequest(String url, String name, int type, int[] params);

    boolean checkVisibility(View view, float maxScale);

    void dispatchEvent(int eventType, int params[]);

    void setViewText(View view, String title);

    AdInnerView createInnerView(Context context, int i);

    void setIntent(Intent intent);

}
