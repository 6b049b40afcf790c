/*
 * Key names for event fields, a custom-parameter limit of 5 and a parameter version of 1.
 */
package com.obtatec.client.business.statistics;

public final class EventKeys {
	/** 事件类型 */
	public static final String EVENT_ID = "eventId";
	/** 事件标签 */
	public static final String EVENT_LABEL = "eventLabel";
	/** 自定义参数 */
	public static final String PARAM_MAP = "paramMap";
	
	/** 自定义参数最大个数 */
	public static final int MAX_PARAM_COUNT = 5;
	public static final int PARAM_VERSION = 1;
}
