/*
 * Turns a numeric tracking location into an SPM string, then sends one custom hit through TBAplus
 * tagged with the "mini" SDK type, but only when both that string and the caller's property map
 * are present.
 */
package com.taobao.applink.usertracker;

import java.util.Map;

/**
 * 埋点辅助类
 */
public class TBAplusUserTrack {

    public static final int ALIBABA_OPEN_TRADE_ITEM_CALLPHONE = 1;

    public static final int ALIBABA_OPEN_TRADE_ITEM_BUY = 2;

    public static void sendCustomHit(int location, Map<String, String> trackMap) {

        String spm = getLocation(location);
        if (trackMap != null && spm != null) {
            TBAplus.create().setSPM(spm).setSDKType("mini").setProperty(trackMap).send();
        }
    }

    /**
     * 统一管理埋点
     */
    private static String getLocation(int location) {
        String spm = null;
        switch (location) {
            case ALIBABA_OPEN_TRADE_ITEM_CALLPHONE:
                spm = "/minitrade.1.21.2";
                break;
            case ALIBABA_OPEN_TRADE_ITEM_BUY:
                spm = "/minitrade.1.21.1";
                break;

            // Any code other than the two constants returns null, so sendCustomHit sends nothing
            // for it.
            default:
                break;
        }
        return spm;
    }


}
