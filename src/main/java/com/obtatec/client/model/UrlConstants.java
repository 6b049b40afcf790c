package com.obtatec.client.model;

/**
 * Addresses of the Weibo sign-in and follow services. They sit on the app's server (ApiUrls'
 * base URL), which passes them on to Weibo; the redirect the sign-in page ends on is
 * WeiboAuthActivity.REDIRECT_URL.
 */
public class UrlConstants {

    private static final String WEIBO_CLIENT_ID = "3624167944";

    private static final String WEIBO_REDIRECT_URL = "https://api.weibo.com/oauth2/default.html";

    public static String WEIBO_AUTH_URL;

    public static String WEIBO_FOLLOW_URL;

    static {
        fill(ApiUrls.BASE_URL);
    }

    /** Filled with the rest of the server addresses (ApiUrls.fill), so they follow its base URL. */
    static void fill(String base) {
        WEIBO_AUTH_URL = base + "weibo/oauth2/authorize?client_id="
                + WEIBO_CLIENT_ID + "&response_type=token&display=mobile&redirect_uri=" + WEIBO_REDIRECT_URL;
        WEIBO_FOLLOW_URL = base + "weibo/friendships/create";
    }
}
