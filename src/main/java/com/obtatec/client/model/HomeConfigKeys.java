/*
 * Declares the keys for the home-page configuration sections, from banners and attention lists to
 * user and personal info. They are static constants, so they can be used through the class name;
 * the constructor only keeps the AppConfigModel it receives.
 */
package com.obtatec.client.model;

public final class HomeConfigKeys {
	final AppConfigModel owner;

	public HomeConfigKeys(AppConfigModel m) {
		this.owner = m;
	}

	// 广告栏目
	public static final String ADVERTISE_BANNER = "advertise_banner";
	// 关注列表
	public static final String ATTENTION_LIST = "attention_list";
	// 提速服务
	public static final String SPEED_SERVICE = "speed_service";
	// 地区限制
	public static final String SPECIAL_REGION = "special_region";
	// 搜索默认关键词
	public static final String SEARCH_DEFAULT_KEYWORD = "search_default_keyword";
	// 匹配正则
	public static final String MATCH_REGULAR = "match_regular";
	// 低价提醒
	public static final String LOW_PRICE_NOTICE = "low_price_notice";
	// 用户信息
	public static final String USER_INFO = "user_info";
	// 礼品提醒
	public static final String HAS_GIFT_NOTICE = "has_gift_notice";
	// 个人中心信息
	public static final String PERSONAL_INFO = "personal_info";
}
