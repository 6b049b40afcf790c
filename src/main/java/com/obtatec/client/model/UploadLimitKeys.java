/*
 * Keys for upload limits: minimum and maximum sizes under GPRS and WIFI, storage sizes, a listen
 * count and an upload switch.
 */
package com.obtatec.client.model;

/**
 * 
 * UploadLimit每个对象的key
 *
 */
public final class UploadLimitKeys {
    
	/**
	 * Package-private and set once by the constructor from its argument.
	 */
	final ExtendedClientModule source;
	
	public UploadLimitKeys(ExtendedClientModule source) {
        this.source = source;
    }
	
	//GPRS下最小上传的大小
	public static final String GPRS_MIN = "gprs_min";
	
	//GPRS下最大上传的大小
	public static final String GPRS_MAX = "gprs_max";
	
	//SD卡大小
	public static final String SD_SIZE = "sd_size";
	
	//本地存储大小
	public static final String LOCAL_ST_SIZE = "local_st_size";
	
	//监听数量
	public static final String SDK_LISTEN_NUM = "sdk_listen_num";
	
	//是否打开上传
	public static final String ISUPLOAD = "isupload";
	
	//WIFI下最小上传的大小
	public static final String WIFI_MIN = "wifi_min";
	
	//WIFI下最大上传的大小
	public static final String WIFI_MAX = "wifi_max";
}
