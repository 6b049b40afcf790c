/*
 * Upload tuning values: retry and force flags as 1/0 switches, a cache cap of 100000 events, batch
 * sizes of 500 and a daily byte cap of 10000, counted in decimal thousands.
 */
package com.obtatec.client.business.statistics;

public final class UploadConfig {
	/** 开启重试机制 */
	public static final int RETRY_ENABLED = 1;
	/** 关闭重试机制 */
	public static final int RETRY_DISABLED = 0;
	/** 事件存储的条数 */
	public static final int MAX_CACHED_EVENTS = 100 * 1000;
	/** 每次上传事件的最小条目数 */
	public static final int BATCH_SIZE = 500;
	/**每天上传的最大流量*/
	public static final int MAX_DAILY_BYTES = 10 * 1000;
	/**上传的间隔*/
	public static final int UPLOAD_INTERVAL = 5 * 1000;
	/**校验的间隔*/
	public static final int CHECK_INTERVAL = 5 * 1000;
	/**
	 * Shares the 5000 value of the two intervals above.
	 */
	public static final int TIMEOUT_INTERVAL = 5 * 1000;
	public static final int MIN_BATCH_SIZE = 500;
	
	/**强制上传*/
	public static final int FORCE_UPLOAD = 1;
	/**非强制上传*/
	public static final int NO_FORCE_UPLOAD = 0;
}
