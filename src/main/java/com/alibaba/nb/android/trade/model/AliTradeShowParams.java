/*
 * Carries the options for showing a trade page: an open type, a back URL and a pass-through flag,
 * each changeable through its setter.
 */
package com.alibaba.nb.android.trade.model;

public class AliTradeShowParams {

    /**
     * 跳转方式，默认为Auto
     */
    private AliOpenType openType;


    private String backUrl;
    /**
     * 是否需要透传，默认为false
     */
    private boolean needPush;

    /**
     * Defaults are open type Auto, needPush false and backUrl null.
     */
    public AliTradeShowParams() {
        this.openType = AliOpenType.NBTOpenTypeAuto;
    }


    /**
     * Stores openType exactly as given, including null, and leaves backUrl null.
     */
    public AliTradeShowParams(AliOpenType openType, boolean needPush) {
        this.openType = openType;
        this.needPush = needPush;
    }


    public String getBackUrl() {
        return backUrl;
    }

    public AliOpenType getOpenType() {
        return openType;
    }

    public boolean isNeedPush() {
        return needPush;
    }

    public void setBackUrl(String backUrl) {
        this.backUrl = backUrl;
    }

    public void setNeedPush(boolean needPush) {
        this.needPush = needPush;
    }

    public void setOpenType(AliOpenType openType) {
        this.openType = openType;
    }

}
