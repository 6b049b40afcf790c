package com.obtatec.client.model;

/**
 * Key names for app list JSON and download state. All keys are static, so they can be read without
 * building an instance.
 */
public final class AppListKeys {
	final AppConfigModel owner;

	/**
	 * Only stores the model; no key depends on it.
	 */
	public AppListKeys(AppConfigModel m) {
		this.owner = m;
	} 
	
	// 资源列表json数据 json
	public static final String APP_JSON_LIST_INFO = "app_json_list_info";
	//应用列表
	public static final String APP_LIST = "app_list";
	//是否有下一页 Boolean
	public static final String HAS_NEXT = "has_next";
	//当前页 int
	public static final String CURRENT_PAGE = "current_page";
	//应用信息数组 json
	public static final String APP_INFO_ARRAY = "app_info_array";
	//单条应用信息 String
	public static final String APP_JSON_INFO = "app_json_info";
	//下载状态 String
	public static final String APP_STATUS = "app_status";
	//下载百分比 int
	public static final String APP_DOWNLOAD_PERCENT = "app_download_percent";
	//下载ID String
	public static final String APP_DOWNLOAD_ID = "app_download_id";
	//应用列表中的位置
	public static final String APP_LIST_POSITION = "app_list_position";
	//资源 文件名称  String
	public static final String APP_FILE_NAME = "app_file_name";
}
