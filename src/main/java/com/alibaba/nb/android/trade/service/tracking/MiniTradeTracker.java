/*
 * Sends tracking events for trade actions by mapping each event name to a page path and passing it
 * to UtEventBuilder with a fixed module and a duration. sendEvent delegates to
 * sendEventWithTimeout with a duration of 60. sendEventWithTimeout reads applink_type from args to
 * pick an index, getPagePath turns the name and index into a path, and the builder chain sends the
 * event. One shared instance is exposed through the instance field, and the private constructor
 * prevents others from being created.
 */
package com.alibaba.nb.android.trade.service.tracking;

import com.alibaba.nb.android.trade.constants.AliTradeUTConstants;

import java.util.Map;

public class MiniTradeTracker {
    public static final MiniTradeTracker instance = new MiniTradeTracker();
    private final static String SPM_C = "mini";
    private final static String SPM_A = "1";

    private MiniTradeTracker(){}

    /**
     * 根据事件名和applink类型取得上报的页面路径
     */
    private String getPagePath(String name, int innerAppIndex){
        // Default path for event names that none of the branches below match, so any unknown name
        // yields /minitrade.1.20.
        String path = "/minitrade."+SPM_A+".20";
        if(AliTradeUTConstants.E_SHOWLOGIN.equals(name)){
            path = "/minitrade."+SPM_A+".19";
        }else if(AliTradeUTConstants.E_SHOW_APPLINK.equals(name)){
            // The index comes from sendEventWithTimeout. For example, applink_type_h5 gives 1 and
            // thus /minitrade.1.21.2, while -1 (no applink_type in args) falls to the default
            // /minitrade.1.13.
            switch (innerAppIndex) {
                case 0:
                    path = "/minitrade." + SPM_A + ".21.1";
                    break;
                case 1:
                    path = "/minitrade." + SPM_A + ".21.2";
                    break;
                case 2:
                    path = "/minitrade." + SPM_A + ".21.3";
                    break;
                default:
                    path = "/minitrade." + SPM_A + ".13";
                    break;
            }
        }else if(AliTradeUTConstants.E_SDK_INIT.equals(name)){
            path = "/minitrade."+SPM_A+".11";
        }else if(AliTradeUTConstants.E_SHOWCART.equals(name)){
            path = "/minitrade."+SPM_A+".17";
        }else if(AliTradeUTConstants.E_ADDITEM2CART.equals(name)){
            path = "/minitrade."+SPM_A+".18";
        }else if(AliTradeUTConstants.E_SHOWORDER.equals(name)){
            path = "/minitrade."+SPM_A+".15";
        }else if(AliTradeUTConstants.E_SHOWSHOP.equals(name)){
            path = "/minitrade."+SPM_A+".16";
        }else if(AliTradeUTConstants.E_SHOWITEMDETAIL.equals(name)){
            path = "/minitrade."+SPM_A+".14";
        }else if(AliTradeUTConstants.E_SHOWPAGE.equals(name)){
            path = "/minitrade."+SPM_A+".12";
        }else if(AliTradeUTConstants.E_SHOW.equals(name)){
            path = "/minitrade."+SPM_A+".12";
        }
        else if(AliTradeUTConstants.E_BAICHUAN_TO_APPLINK.equals(name)){
            path = "/minitrade."+SPM_A+".13";
        }
        return path;
    }

    public void sendEventWithTimeout(final String name, final long duration,final String arg1,final Map<String, String> args){
       // -1 marks that args has no applink_type. args itself must not be null because get is
       // called on it directly.
       int innerAppIndex = -1;
        String applinkType = args.get("applink_type");
        if(applinkType!=null){
            switch (applinkType) {
                case "applink_type_native":
                    innerAppIndex = 0;
                    break;
                case "applink_type_h5":
                    innerAppIndex = 1;
                    break;
                case "applink_type_auto":
                    innerAppIndex = 2;
                    break;
                default:
                    // 未知类型按auto处理
                    innerAppIndex = 2;
                    break;
            }
        }
        // The builder is configured in this chain and then sent. args is passed unchanged, so
        // applink_type also travels with the event.
        UtEventBuilder.getInstance().page(getPagePath(name, innerAppIndex)).module(SPM_C).duration(duration).begin().arg1(arg1).args(args).send();
    }

    public void sendEvent(final String name, final String arg1,final Map<String,String> args){
        sendEventWithTimeout(name,60,arg1, args);
    }
}
