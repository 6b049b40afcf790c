/*
 * Names the string keys under which app configuration fields are read and written, and keeps a
 * reference to an ExtendedClientModule passed to the constructor. Every key is a public static
 * final String literal, so callers use the class name without an instance and the compiler copies
 * each value into the classes that use it. Changing a value therefore means rebuilding those
 * callers, and data already stored under the old string is not found under the new one.
 */
package com.obtatec.client.model;

/**
 * 
 * AppConfig每个对象的key
 *
 */
public final class AppConfigKeys {
    
	/**
	 * Package-private and set only by the constructor; none of the static keys depend on it.
	 */
	final ExtendedClientModule source;
	
	/**
	 * Only stores the given module, without a null check.
	 */
	public AppConfigKeys(ExtendedClientModule source) {
        this.source = source;
    }
	
	/**
	 * 当前app id标识 （String）
	 */
	public static final String ID = "id";
	
	/**
	 * app url（String）
	 */
	public static final String URL = "url";
	
	/**
	 * app类型 （String）
	 */
	public static final String TYPE = "type";
	
	/**
	 * app状态
	 */
	public static final String STATUS = "status";
	
	/**
	 * 昵称
	 */
	public static final String NICKNAME = "nickname";
	
	/**
	 * 插件
	 */
	public static final String PLUGIN = "plugin";
	
	
	/**
	 * 数据是否过期
	 */
	public static final String IS_OUT_OF_DATA = "is_out_of_data";

	
	/**
	 * Same string as TabKeys.CUT, so the two constants are interchangeable wherever only the key
	 * string matters.
	 */
	public static final String CUT = "cut";
	
	/**
	 * A different string from ORDER below, so the two name separate entries.
	 */
	public static final String ORDER_LIST = "order_list";

	public static final String CUT_RULE = "cut_rule";
	
	/**
	 * 比价商品链接的正则表达式（String）
	 */
	public static final String CMP_GOODS_URL_REGEX = "cmp_goods_url_regex";
	
	/**
	 * 积分地址
	 */
	public static final String SCORE_URL = "score_url";
	
	/**
	 * 积分
	 */
	public static final String SCORE = "score";
	
	/**
	 * 是否已获得积分
	 */
	public static final String IS_SCORE = "is_score";

	/**
	 * Holds img_url, not the img used by PromotionKeys.IMG.
	 */
	public static final String IMG_URL = "img_url";
	
	/**
	 * 问答是否可用
	 */
	public static final String IS_QA_AVAILABLE = "is_qa_available";
	
	/**
	 * 导航主页是否可用
	 */
	public static final String IS_NAV_MAIN_AVAILABLE = "is_nav_main_available";
	
	/**
	 * 导航主页内容的版本号
	 */
	public static final String NAV_MAIN_VERSION = "nav_main_version";
	
	/**
	 * 顺序
	 */
	public static final String ORDER = "order";
	
	/**
	 * Same string as MessageKeys.CHANNEL_ID.
	 */
	public static final String CHANNEL_ID = "channel_id";

    /**
     * show toolbar
     */
    public static final String OPTBAR = "optbar";

    public static final String PAGESKIP = "pageskip";
	
	/**
	 * yyg网关地址
	 */
	public static final String YYG_GATEWAY = "yyg_gateway";
	
	
	/**
	 * 头像商城网关地址
	 */
	public static final String YYG_AVATARMALL_GATEWAY = "yyg_avatarmall_gateway";
    /**
     * 唤起推送提示用户次数
     */
    public static final String USER_PUSH_COUNT = "user_push_count";
    
    /**
     * 是否打开widget
     */
    public static final String OPEN_GOU_WIDGET = "open_gou_widget";

    /**
     * 快递查询地址
     */
    public static final String EXPRESS_SEARCH_URL = "express_search_url";
    
    /**
     * 阿里支付开关
     */
    public static final String ALI_PAY_STATUS = "ali_pay_status";

    /**
     * 百川支付开关
     */
    public static final String BAICHUAN_PAY_STATUS = "baichuan_pay_status";
    
    /**
     * 阿里支付条件
     */
    public static final String ALI_PAY_MATCH = "ali_pay_match";

    /**
     * widget小图标
     */
    public static final String WIDGET_ICON = "widget_icon";

    /**
     * The undocumented keys from here to the end are defined only by their strings, which must
     * match the stored data exactly, case included.
     */
    public static final String HELP_ID = "help_id";

    public static final String SRC = "src";

    public static final String HELP = "help";

    public static final String HISTORY = "history";

    public static final String ERROR = "error";

    public static final String PREG = "preg";

    /**
     * USER and UID are separate keys; UID holds the same string as UserKeys.UID.
     */
    public static final String USER = "user";

    public static final String UID = "uid";

    public static final String WEIBO_NOTICE = "weibo_notice";

    public static final String MINE_HEADER_IMAGE = "mine_header_image";

    public static final String SHOW_INDEX_RECGOODS = "show_index_recgoods";

    public static final String HOME_CONVENIENCE_TITLE_IMAGE = "home_convenience_title_image";

    public static final String HOME_SITENAV_MORE_TITLE = "home_sitenav_more_title";

    public static final String HOME_SITENAV_MORE_IMAGE = "home_sitenav_more_image";

    /**
     * 是否开启百度统计
     */
    public static final String OPEN_BAIDU_STATISTICS = "open_baidu_statistics";

    /**
     * 是否开启有聚统计
     */
    public static final String OPEN_ZALTAVIA_STATISTICS = "open_zaltavia_statistics";

    /**
     * SDK广告开关
     */
    public static final String SDK_ADS_STATUS = "sdk_ads_status";
    
    /**
     *淘宝搜索关键字联想地址  
     */
    public static final String TAOBAO_SEARCH_AUTOFILL_URL = "taobao_search_autofill_url";

    /**
     * 密钥
     */
    public static final String SECRET_KEY = "secret_key";

    /**
     * 桌面提示状态
     */
    public static final String DESKTOP_TIP_STATUS = "desktop_tip_status";
}
