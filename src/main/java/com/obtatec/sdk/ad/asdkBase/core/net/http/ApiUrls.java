package com.obtatec.sdk.ad.asdkBase.core.net.http;

import com.obtatec.sdk.ad.asdkBase.common.SdkConfig;

public class ApiUrls {
	static String AD_PATH = "v1.1/getad?";
	// 客户端错误日志
	static String ERROR_PATH = "RBI/error?";

	/**
	 * Resolved once when the class loads; later changes to SdkConfig do not alter these URLs.
	 * Requests pass them through resolve, which puts the configured server in place of the host.
	 */
	private final static String HOST = (SdkConfig.isInitialized() == true) ? "http://ads-test.example/"
			: "http://ads.example/";

	/**
	 * 请求广告路径
	 */
	public final static String AD_REQUEST_URL = HOST + AD_PATH + "reqjson=%s";

	/**
	 * Carries a %s that the caller fills, e.g. with String.format.
	 */
	public final static String ERROR_REPORT_URL = HOST + ERROR_PATH
			+ "error_info=%s";

	public final static String CRASH_LOG_URL = getCrashUrl();
	
	public final static String CRASH_REPORT_URL = CRASH_LOG_URL;

	private static String getCrashUrl() {
		String crashUrl = "http://errorlog.example/RBI/crash";
		// Debug mode wins over initialization when picking the crash host.
		if (SdkConfig.isDebugEnabled()) {
			crashUrl = "http://errorlog-test.example/RBI/crash";
		} 
		else if (SdkConfig.isInitialized()) {
			crashUrl = "http://errorlog-alt.example/RBI/crash";
		}
		return crashUrl;
	}

	/**
	 * Setting (system property) with the base URL of the ad server; unset, the backend stand-in on
	 * this machine, "http://127.0.0.1:8087/".
	 */
	public static final String SERVER_SETTING = "obtatec.ad.server";

	/**
	 * Puts the base URL of SERVER_SETTING in place of scheme and host of url, keeping the path.
	 */
	public static String resolve(String url) {
		String server = System.getProperty(SERVER_SETTING, "http://127.0.0.1:8087/");
		if (server == null || server.length() == 0) {
			return url;
		}
		int hostEnd = url.indexOf('/', url.indexOf("://") + 3);
		String path = hostEnd < 0 ? "" : url.substring(hostEnd + 1);
		return (server.endsWith("/") ? server : server + "/") + path;
	}
}
