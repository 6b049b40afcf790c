/*
 * Holds public string constants and nothing else: no methods, no instance state. Callers refer to
 * the fields by name instead of repeating the literals. Several fields share a value with another
 * field, and matching on these values is exact and case-sensitive, so every character of a value
 * counts.
 */
package com.obtatec.client.model;

/**
 * The class is neither final nor given a private constructor, so it can be instantiated or
 * subclassed even though it holds only static members.
 */
public class ActionKeys {
	/**
	 * Each field is a compile-time constant, so javac copies its value into every class that uses
	 * it; changing a value here takes effect elsewhere only after those classes are recompiled.
	 */
	public static final String NEW = "new";
	public static final String CATEGORY = "category";
	public static final String NORMAL = "nor";
	public static final String SEARCH = "search";
	public static final String QQ = "qq";
	public static final String RECOMMEND = "recommend";
	public static final String GUIDE = "guide";
	public static final String SHOPPING = "shopping";
	public static final String CANCEL = "cancel";
	public static final String OK = "ok";
	public static final String REFRESH = "refresh";
	public static final String SHOP = "shop";
	public static final String TITLE = "title";
	public static final String COLLECT = "collect";
	public static final String SHARE = "share";
	public static final String QUERY = "query";
	public static final String WEB_TOOLS = "web_tools";
	public static final String SETTINGS = "settings";
	public static final String SYSTEM = "system";
	public static final String CLOSE = "close";
	public static final String WEB_COLLECT = "web_collect";
	public static final String WEB = "web";
	public static final String GOODS = "goods";
	public static final String TALE = "tale";
	public static final String FAV_TOOLS = "fav_tools";
	public static final String DELETE = "delete";
	/**
	 * Distinct from DELETE because the value carries the "_l" suffix.
	 */
	public static final String DELETE_LIST = "delete_l";
	public static final String CLEAR_WEB = "clear_web";
	public static final String ONE = "one";
	public static final String ALL = "all";
	public static final String SHARE_BUTTON = "share_btn";
	public static final String FRIENDS = "friends";
	public static final String WEIXIN = "weixin";
	public static final String WEIBO = "weibo";
	public static final String QQ_FRIEND = "qq_friend";
	public static final String QQ_ZONE = "qq_zone";
	public static final String FORWARD = "forward";
	public static final String BACK = "back";
	public static final String ZONE = "zone";
	public static final String QUESTION = "question";
	public static final String WEB_SHARE = "web_share";
	public static final String WEB_CLOSE = "web_close";
	public static final String CHECK_COLLECT = "check_collect";
	public static final String SHARE_S = "share_s";
	public static final String WEIXIN_F = "weixin_f";
	public static final String PUSH_GET = "push_get";
	public static final String LOCAL_PUSH_SHOW = "local_push_show";
	public static final String LOCAL_PUSH_OPEN = "local_push_open";
	public static final String CUT_SHARE = "cut_share";
	public static final String TALE_PRAISE = "tale_praise";
	/**
	 * Holds the same string as GOODS, so comparing against either field matches the same input and
	 * the two cannot be told apart.
	 */
	public static final String GOODS_ALT = "goods";
	public static final String CHOOSE_CATEGORY = "choose_category";
	public static final String POST_ORDER = "post_order";
	public static final String POSTED_ORDER = "posted_order";
	public static final String EDIT_NICKNAME = "edit_nickname";
	public static final String EDIT_NICKNAME_SAVE = "edit_nickname_save";
	public static final String EDIT_NICKNAME_SUBMIT = "edit_nickname_submit";
	public static final String ORDER_EDIT = "order_edit";
	/**
	 * The value is spelled "submmit", so it differs from SUBMIT's "submit" and the two match
	 * different inputs.
	 */
	public static final String SUBMIT_FIRST = "submmit";
	/**
	 * Shares the "submmit" spelling with SUBMIT_FIRST, adding an "_again" suffix.
	 */
	public static final String SUBMIT_AGAIN = "submmit_again";
	public static final String AGAIN = "again";
	public static final String Q_ANSWER = "q_answer";
	public static final String Q_LIST_BACK = "q_list_back";
	public static final String TOP = "top";
	public static final String FOOT = "foot";
	public static final String TOP_BACK = "top_back";
	public static final String FOOT_BACK_BACK = "foot_back_back";
	public static final String Q_QUESTION = "q_question";
	public static final String Q_SEARCH = "q_search";
	public static final String Q_LIST_CLICK = "q_list_click";
	public static final String H_CLICK = "h_click";
	public static final String ADD_COMP = "add_comp";
	public static final String CHECK_ADD = "check_add";
	public static final String COPY = "copy";
	public static final String COURSE = "course";
	public static final String MENU = "menu";
	public static final String PLATFORM_H5 = "platform_h5";
	public static final String MIN = "min";
	public static final String PUSH = "push";
	public static final String SAME = "same";
	public static final String CLICK = "click";
	/**
	 * Unlike the other values, this one contains a slash and a capital letter, so it must be
	 * matched exactly as written.
	 */
	public static final String AC_UPGRADE = "A/C_upgrade";
	public static final String SHOPPING_M = "shopping_m";
	public static final String TALE_M = "tale_m";
	public static final String TALE_C = "tale_c";
	public static final String LONG_C = "long_c";
	public static final String CONTRAST = "contrast";
	public static final String CLEAR = "clear";
	public static final String MORE = "more";
	public static final String C_BOX = "c_box";
	public static final String RE_COMMENTS = "re_comments";
	public static final String SEND = "send";
	public static final String NICKNAME = "nickname";
	public static final String DISCUSS = "discuss";
	public static final String NON_QUESTION_CLICK = "non_qus_ click";
	public static final String NON_ANSWER_CLICK = "non_ans_ click";
	public static final String NON_INFO_CLICK = "non_inf_ click";
	public static final String ERR = "err";
	public static final String SEND_ST = "send_st";
	public static final String SURPASS_PUSH_OPEN = "surpass_push_open";
	public static final String SURPASS_PUSH_SHOW = "surpass_push_show";
	public static final String G_RECORD = "g_record";
	public static final String HISTORY_RECORD = "history_record";
	public static final String CLEAR_SEARCH_HISTORY = "clear_search_history";
	public static final String KEYWORD_CLICK = "keyword_click";
	public static final String SHOP_REC = "shop_rec";
	public static final String CLEAR_SHOP_HISTORY = "clear_shop_h";
	public static final String HOT_SHOP = "hot_shop";
	public static final String MESSAGE_SUBMIT = "message_submit";
	public static final String HISTORY_FEEDBACK = "history_feedback";
	/**
	 * Comparison is case-sensitive, so "same_TAB" does not equal "same_tab" and "trend_TAB" does
	 * not equal "trend_tab".
	 */
	public static final String SAME_TAB = "same_TAB";
	public static final String TREND_TAB = "trend_TAB";
	public static final String ORIGIN_CLICK = "origin_click";
	/**
	 * Differs from SAME_TAB only in case and letters ("same_tb" against "same_TAB"), so the two
	 * are separate values.
	 */
	public static final String SAME_TB = "same_tb";
	public static final String L_INFO_CLICK = "l_info_click";
	public static final String M_INFO_HM = "m_info_hm";
	public static final String YYG_OS_EDIT = "yyg_OS_edit";
	/**
	 * The correctly spelled "submit" here is a separate value from SUBMIT_FIRST.
	 */
	public static final String SUBMIT = "submit";
	public static final String ADD = "add";
	public static final String SAME_OTHER = "same_other";
	public static final String Q_DETAIL_SHARE = "q_detail_share";
	public static final String Q_ANSWER_CLICK = "q_answer_click";
	public static final String Q_ANSWER_INPUT = "q_answer_input";
	public static final String INPUT_SEND_REPLY = "input_send_reply";
	public static final String INPUT_SEND_ANSWER = "input_send_answer";
	public static final String INPUT_HEAD = "input_head";
	public static final String INPUT_NICKNAME = "input_nickname";
	public static final String INPUT_NICKNAME_BUTTON = "input_nickname_bt";
	public static final String QUESTION_BACK = "question_back";
	public static final String QUESTION_SAVE = "question_save";
	public static final String QUESTION_UNSAVE = "question_unsave";
	public static final String QUESTION_HEAD = "question_head";
	public static final String QUESTION_NICKNAME = "question_nickname";
	public static final String QUESTION_DESC = "question_desc";
	public static final String QUESTION_PIC = "question_pic";
	public static final String QUESTION_SEND = "question_send";
	public static final String Q_SEARCH_CLICK = "q_search_click";
	public static final String M_INFO = "m_info";
	public static final String M_INFO_I = "m_info_i";
	public static final String M_INFO_NICKNAME = "m_info_nickname";
	public static final String M_QA = "m_qa";
	public static final String QA_QUESTION = "qa_question";
	public static final String QA_ANSWER = "qa_answer";
	public static final String M_INFOMATIONS = "m_infomations";
	public static final String IN_CLICK = "in_click";
	public static final String ADD_SEARCH = "add_search";
	public static final String SCAN = "scan";
	/**
	 * The only non-ASCII value in the class, so the source must be compiled with the encoding it
	 * was saved in, or the string literal will change.
	 */
	public static final String MORE_LABEL = "更多";
	public static final String QR_CODE = "QR_code";
	public static final String HOME_TAB_SWITCH = "home_tab_switch";

	/**
	 * The group that starts here repeats several values from the group above under new names.
	 */
	public static final String MINE = "mine";
	public static final String STORY = "story";
	public static final String ACTIVITY_CLICK = "activity_click";
	public static final String ACTIVITY_SHOW = "activity_show";
	public static final String OPERATION = "operation";
	public static final String PUSH_DND = "push_dnd";
	public static final String CART = "cart";
	public static final String SHOPPING_C = "shopping_c";
	/**
	 * Holds the same string as SEARCH, so the two fields cannot be told apart by value.
	 */
	public static final String SEARCH_ENTRY = "search";
	public static final String HISTORY = "history";
	/**
	 * Holds the same string as CLEAR.
	 */
	public static final String CLEAR_ACTION = "clear";
	public static final String AD = "ad";
	public static final String WIDGET = "widget";
	public static final String POINT_E = "point_e";
	public static final String POINT_A = "point_a";
	/**
	 * Holds the same string as MORE; an equals check cannot tell which field produced it.
	 */
	public static final String MORE_ACTION = "more";
	public static final String PLATFORM = "platform";
	public static final String FEATURED_PAGE = "featured_page";
	public static final String TAB = "tab";
	public static final String POP_UPS = "pop_ups";
	public static final String S_HOT = "s_hot";
	public static final String PUSH_ID = "push_id";
	/**
	 * Holds the same string as OPERATION earlier in this group.
	 */
	public static final String OPERATION_ALT = "operation";
	public static final String FEATURED = "featured";
	/**
	 * Holds the same string as TAB a few lines above.
	 */
	public static final String TAB_ALT = "tab";

	/**
	 * The only value written entirely in capitals; case-sensitive comparison means "rfy" would not
	 * match it.
	 */
	public static final String RFY = "RFY";
	public static final String CHANGE = "change";
	public static final String CHANGE_FAIL = "change_fail";
	public static final String CONVENIENT_SERVICE = "convenient_service";
	/**
	 * These two values are the only ones joined with hyphens rather than underscores, so a lookup
	 * built with underscores will not match them.
	 */
	public static final String BANNER_ZHIWU = "banner-zhiwu";
	public static final String YUNYING_ZHIWU = "yunying-zhiwu";
}
