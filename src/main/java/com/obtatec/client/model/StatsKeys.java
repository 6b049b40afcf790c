/*
 * Keys and values reported in statistics: network type, device maker, app and system versions,
 * IMEI, channel and update mode. KEY_ACTION holds boot while ACTION holds action. STORY_ARRAY is
 * the only one that is not final, so it can be reassigned and is read at run time instead of being
 * copied into callers.
 */
package com.obtatec.client.model;

/**
 * 
 * Stats的key
 *
 */
public final class StatsKeys {
    
	/**
	 * boot(String)
	 */
	public static final String KEY_ACTION = "boot";
	
	/**
	 * 	当前的网络环境
	 */
	public static final String NETTYPE = "nettype";
	
	/**
	 * 当前机型制造商
	 */
	public static final String MN = "mn";
	
	/**
	 * 当前app版本号
	 */
	public static final String APVN = "apvn";
	
	/**
	 * 当前的系统版本号
	 */
	public static final String OSV = "osv";
	
	/**
	 * 加密后的imei
	 */
	public static final String IMEI_ENC = "imei_enc";
	
	/**
	 * 	current net type
	 */
	public static final String NET = "net";
	
	/**
	 * 渠道ID
	 */
	public static final String CID = "cid";
	
	/**
	 * story发布统计
	 */
	public static String STORY_ARRAY = "story_array";
	
	/**
	 * 模式
	 */
	public static final String UPDATE_MODE = "updateMode";
	
	
	/**
	 * 默认模式
	 */
	public static final String AUTO = "auto";
	
	
	/**
	 * 手动模式
	 */
	public static final String MANUAL = "manual";
	
	public static final int VALUE_3 = 3;
	
	/**
	 * 动作
	 */
	public static final String ACTION = "action";

}
