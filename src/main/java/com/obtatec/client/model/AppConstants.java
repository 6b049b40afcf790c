/*
 * Collects shared string keys and small int values used across the client: flag names, page and
 * tab indexes, pop-up ad keys and a storage path fragment. All are compile-time constants, so each
 * value is copied into the classes that use it.
 */
package com.obtatec.client.model;

/**
 * This class is to show constant strings.
 */
public class AppConstants {

    public static final String URL = "url";

    public static final String FRAGMENT = "fragment";

    public static final int VALUE_5 = 5;

    public static final String PAGE_URL = "page_url";

    /**
     * Ends in an underscore, as do POP_SHOW_MODE_PREFIX and the HOME_POP_ prefixes, so appending a
     * suffix such as 2 gives the distinct key pop_ad_id_2.
     */
    public static final String POP_AD_ID_PREFIX = "pop_ad_id_";

    public static final String POP_SHOW_MODE_PREFIX = "pop_show_mode_";

    public static final String POP_HADLOOK_COUNT = "pop_hadlook_count";

    public static final String POP_DATA_VERSION = "pop_data_version";

    public static final String HOME_PAGE_GUIDE = "home_page_guide";

    public static final int MODE_1 = 1;

    public static final int MODE_2 = 2;

    public static final int MODE_3 = 3;

    public static final String POP_AD_LIST_ARRAY = "pop_ad_list_array";

    public static final String NEXT_POP_AD_IMAGE_LINK = "next_pop_ad_image_link";

    public static final String WHICH_AD_POSITION = "which_ad_position";

    public static final String IS_NEED_SHOW_GUIDE = "is_need_show_guide";

    /**
     * Differs from IS_SHOW_HOME_POPWIN below by the need_ part, so the two flags are stored
     * separately.
     */
    public static final String IS_NEED_SHOW_HOME_POPWIN = "is_need_show_home_popwin";

    public static final String IS_SHOW_REFRESH = "is_show_refresh";

    public static final String INDEX = "index";

    public static final int TAB_0 = 0;

    public static final int TAB_1 = 1;

    public static final int TAB_2 = 2;

    /**
     * -1 lies outside the 0 to 2 range of TAB_0 to TAB_2, so it cannot collide with a real tab
     * index.
     */
    public static final int TAB_NONE = -1;

    public static final String PAGE_INDEX = "page_index";

    public static final String IS_LOADING_SHOWN = "is_loading_shown";

    public static final String IS_SHOW_NET = "is_show_net";

    public static final int VALUE_2 = 2;

    public static final int VALUE_10 = 10;

    public static final int VALUE_20 = 20;

    public static final String IS_GOTO_OTHER_APP = "is_goto_other_app";

    public static final String PIC_SHARE_PREFRENCE = "pic_share_prefrence";

    public static final String PID_NUM = "pid_num";
    
    public static final int KIND_0 = 0;
    
    public static final int KIND_1 = 1;
    
    public static final int KIND_2 = 2;
    
    public static final int KIND_3 = 3;
    
    /**
     * Slashes on both sides let it sit between a base directory and a file name without adding
     * separators.
     */
    public static final String GN_GOU_PATH = "/GN_GOU/";

    public static final String ACTIVITY_TAB_DATA = "activityTabData";

    public static final String USER_GUIDE = "userGuide";

    /**
     * 标记首页弹窗是否展示
     */
    public static final String IS_SHOW_HOME_POPWIN = "is_show_home_popwin";

    public static final String HOME_POP_AD_LINK_PREFIX = "home_pop_ad_link_";

    public static final String HOME_POP_IMG_URL_PREFIX = "home_pop_img_url_";
}
