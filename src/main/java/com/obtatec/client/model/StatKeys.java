/*
 * Names the event keys sent with usage statistics, covering tabs, the mine page, home page areas,
 * pop-ups, search, scanning and the cart. Most values are lowercase strings, and several constants
 * share a value with another, so a reported key alone cannot tell those apart.
 */
package com.obtatec.client.model;

/**
 * This class is to show constant key values strings.
 */
public class StatKeys {
    /**
     * Same string as HistoryKeys.PLATFORM.
     */
    public static final String PLATFORM = "platform";

    // 搜索
    public static final String SEARCH = "search";

    // 底栏“首页”
    public static final String TAB_HOME = "tab_home";

    public static final String APP_TAB = "app_tab";

    public static final String TAB_STORY = "tab_story";

    public static final String MINE_SETTING = "mine_setting";

    public static final String MINE_MESSAGE = "mine_message";

    public static final String MINE_COMPARE = "mine_compare";

    public static final String MINE_BROWSE_HISTORY = "mine_browse_history";

    public static final String MINE_QUERY = "mine_query";

    public static final String MINE_COMMON_QUESTION = "mine_common_question";

    public static final String MINE_FEEDBACK = "mine_feedback";

    /**
     * Mixed case, like FEATURED_RFY and QR_CODE; string comparison is case-sensitive, so mine_csh
     * would not match.
     */
    public static final String MINE_CSH = "mine_CSH";

    public static final String MINE_USER = "mine_user";

    public static final String MINE_POINT_AREA = "mine_point_area";

    public static final String MINE_SIGN_IN = "mine_sign_in";

    public static final String MINE_GO_TASK = "mine_go_task";

    public static final String TAB_MINE = "tab_mine";

    public static final String TAB_ACTIVITY = "tab_activity";

    public static final String HOME = "home";

    public static final String CATEGORY = "category";

    public static final String BANNER = "banner";

    public static final String OPERATION = "operation";

    public static final String CONVENIENT = "convenient";

    public static final String TAB = "tab";

    public static final String FEATURED_GOODS = "featured_goods";

    public static final String FEATURED_RFY = "featured_RFY";

    public static final String FEATURED_CHANGE = "featured_change";

    public static final String FEATURED_CHANGE_FAIL = "featured_change_fail";

    /**
     * The three pop_ups_ keys differ only in their last word: show, click or close.
     */
    public static final String POP_UPS_SHOW = "pop_ups_show";

    public static final String POP_UPS_CLICK = "pop_ups_click";

    public static final String POP_UPS_CLOSE = "pop_ups_close";

    /**
     * category_l and category_r are keys separate from the shared CATEGORY.
     */
    public static final String CATEGORY_L = "category_l";

    public static final String CATEGORY_R = "category_r";

    /**
     * Holds banner, the same as BANNER and BANNER_3; likewise OPERATION_2 and OPERATION_3 equal
     * OPERATION, and TAB_2 equals TAB. Because these values repeat, two of them cannot both be
     * case labels in one String switch, which the compiler rejects as duplicates.
     */
    public static final String BANNER_2 = "banner";

    public static final String OPERATION_2 = "operation";

    public static final String TOP = "top";

    public static final String BANNER_3 = "banner";

    public static final String TAB_2 = "tab";

    public static final String CLICK = "click";

    public static final String MINE_FAVORITE = "mine_favorite";

    public static final String MINE_CART = "mine_cart";

    public static final String MINE_ORDER = "mine_order";

    public static final String TALE = "tale";

    // 更多
    public static final String MORE = "more";

    /**
     * 扫一扫
     */
    public static final String SCAN = "scan";

    public static final String QR_CODE = "QR_code";

    public static final String OPERATION_3 = "operation";

    /**
     * 购物车
     */
    public static final String CART = "cart";

    /**
     * FEATURED_PAGE and FEATURED are distinct from the other featured_ keys above.
     */
    public static final String FEATURED_PAGE = "featured_page";

    public static final String S_HOT = "s_hot";

    public static final String FEATURED = "featured";
}
