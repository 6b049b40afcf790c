package com.obtatec.client.model;

/**
 * Names of the server actions that screens request and then recognise in their callbacks: the
 * name a request answers with is its URL, so each name is the action's URL under the base URL of
 * ApiUrls (filled again whenever ApiUrls is filled).
 */
public class ActionNames {
    public static String ABOUT_URL;
    public static String ACCOUNT_LOGIN;
    public static String ACTIVITY_MSG;
    public static String BATCH_DELETE_FAVOR;
    public static String CATEGORY_RECOMMEND_GOODS;
    public static String FAVORITE_SHOPPING_URL;
    public static String GET_SUB_CATEGORY_TITLE;
    public static String PREFERENCE_SETTING_ACTION;
    public static String RECEIVE_STORY_MSG;
    public static String SEND_STORY_MSG;
    public static String SPEED_SERVICE;
    public static String SYSTEM_MSG;
    public static String USER_INFO;

    static {
        fill(ApiUrls.BASE_URL);
    }

    static void fill(String base) {
        ABOUT_URL = base + "page/about.html";
        ACCOUNT_LOGIN = ApiUrls.ACCOUNT_LOGIN_URL;
        ACTIVITY_MSG = base + "api/msg/activity";
        BATCH_DELETE_FAVOR = base + "api/favor/batch/delete";
        CATEGORY_RECOMMEND_GOODS = base + "api/category/recommend/goods";
        FAVORITE_SHOPPING_URL = ApiUrls.SHOPPING_LIST_URL;
        GET_SUB_CATEGORY_TITLE = base + "api/sub/category/title";
        PREFERENCE_SETTING_ACTION = base + "api/preference/setting";
        RECEIVE_STORY_MSG = base + "api/msg/story/receive";
        SEND_STORY_MSG = base + "api/msg/story/send";
        SPEED_SERVICE = ApiUrls.SPEED_SERVICE;
        SYSTEM_MSG = base + "api/msg/system";
        USER_INFO = ApiUrls.USER_INFO;
    }
}
