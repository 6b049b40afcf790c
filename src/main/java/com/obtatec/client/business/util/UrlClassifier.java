/*
 * Maps links to integer codes and answers URL-kind questions by substring or exact match.
 * classifyUrl returns -101 for empty input and 1 for any link containing the web prefix. Otherwise
 * it returns an exact-match code from classifyByConstant, or -100 when nothing matches.
 */
package com.obtatec.client.business.util;

import android.text.TextUtils;

import com.obtatec.client.model.ApiUrls;
import com.obtatec.client.model.GouConfig;

public class UrlClassifier {

    public static int classifyUrl(String link) {
        if(TextUtils.isEmpty(link)) {
            return -101;
        }
        
        // The prefix test runs first, so a link containing the web prefix returns 1 even if it
        // also equals one of the constants.
        if(link.contains(GouConfig.WEB_URL_PREFIX)) {
            return 1;
        }
        
        return classifyByConstant(link);
    }
    
    private static int classifyByConstant(String link) {
        if(link.equals(ApiUrls.POINTS_USAGE_URL)) {
            return 0;
        }
        if(link.equals(ApiUrls.MEMBERSHIP_USAGE_URL)) {
            return 1;
        }
        if(link.equals(ApiUrls.GOLD_COIN_USAGE_URL)) {
            return 2;
        }
        // Two URLs share code 2, and code 1 here equals the web-prefix result, so callers cannot
        // tell those cases apart by the code alone.
        if(link.equals(ApiUrls.GOLD_COIN_USAGE_ALT_URL)) {
            return 2;
        }
        return -100;
    }
    
    public static boolean isLoginUrl(String url) {
        return !TextUtils.isEmpty(url) && (url.contains(ApiUrls.LOGIN_URL) ||
                url.contains("http://t-id.login.example/oauth/authorize?"));
    }
    
    public static boolean isUnknownUrl(String url) {
        // Empty or null input yields -101, so this is false for it.
        return classifyUrl(url) == -100;
    }
    
    public static boolean isTaobaoUrl(String url) {
        return !TextUtils.isEmpty(url) && (url.contains("http://s.click.taobao.com/") ||
                url.contains("http://ai.m.taobao.com/detail.html"));
    }
    
    public static boolean isZakerStoryUrl(String link) {
        if(TextUtils.isEmpty(link)) {
            return false;
        }
        return link.contains("story/detailZaker");
    }
}
