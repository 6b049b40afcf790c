/*
 * Holds one process-wide flag, cacheEnabled, behind a static getter and setter, plus string
 * constants used as configuration keys for the connector, page filter, cache manager and cache
 * folders. The flag is a plain static field, so it starts false and has no synchronization.
 */
package com.obtatec.framework.model.config;

public class AppConfig {

	/**
	 * 是否启用缓存 true：启用，false：不启用
	 */
	private static boolean cacheEnabled;

	/**
	 * 网络连接类名称 key:NetConnector
	 */
	public static final String NET_CONNECTOR = "NetConnector";

	/**
	 * 结果页面过滤器类 key:pageFillterClass
	 */
	public static final String PAGE_FILLTER_CLASS = "pageFillterClass";

	/**
	 * 网络缓存管理器类名称 key:netCacheManageClass
	 */
	public static final String NET_CACHE_MANAGE_CLASS = "netCacheManageClass";

	/**
	 * 网络缓存数据文件夹名称 key:netCacheDataFolder
	 */
	public static final String NET_CACHE_DATA_FOLDER = "netCacheDataFolder";

	/**
	 * 图片在SD卡的缓存路径 key:imageCacheSDFolder
	 */
	public static final String IMAGE_CACHE_SD_FOLDER = "imageCacheSDFolder";

	public static boolean getCacheEnabled() {
		return cacheEnabled;
	}

	public static void setCacheEnabled(boolean cacheEnabled) {
		AppConfig.cacheEnabled = cacheEnabled;
	}
}
