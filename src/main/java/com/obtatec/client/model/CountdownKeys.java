/*
 * Names the keys for activity countdown data, such as current time, date, type and end time, and
 * keeps the owning AppConfigModel. Four of these keys share their values with ActiveOperationKeys.
 */
package com.obtatec.client.model;

/**
 * 活动倒计时信息的key
 */
public final class CountdownKeys {
    public CountdownKeys(AppConfigModel owner) {
        this.owner = owner;
    }

    final AppConfigModel owner;
	
	/**
	 * 活动倒计时信息 key
	 */
	public static final String ACTIVE_COUNTDOWN_INFO = "active_countdown_info";
	/**
	 * 当前时间戳
	 */
	public static final String CURRENT_TIME = "current_time";
	/**
	 * 当前日期
	 */
	public static final String CURRENT_DATE = "current_date";
	/**
	 * 活动类型
	 */
	public static final String TYPE = "type";
	/**
	 * 标志活动是否存在的key
	 */
	public static final String LEFT = "left";
	/**
	 * 活动结束时间的key
	 */
	public static final String SHOW_TIME = "show_time";
}
