/*
 * Sends one error report to the server and keeps a local backlog of reports that could not be
 * sent. run posts its report; on success it also tries to flush the backlog, and on failure it
 * stores the JSON in ErrorCacheDb. reportCachedErrors resends each cached report no more than once
 * per 30 minutes, with the last flush time kept in SharedPreferences, and deletes only the reports
 * the server accepted. Every successful post also updates the reporting switch in ErrorReportInfo
 * from the server's reply.
 */
package com.obtatec.sdk.ad.asdkBase.core.errorcache;

import android.content.SharedPreferences;

import com.obtatec.sdk.ad.asdkBase.common.SdkConfig;
import com.obtatec.sdk.ad.asdkBase.common.RequestParams;
import com.obtatec.sdk.ad.asdkBase.common.schedule.HjTask;
import com.obtatec.sdk.ad.asdkBase.common.util.AdLog;
import com.obtatec.sdk.ad.asdkBase.common.util.SdkUtils;
import com.obtatec.sdk.ad.asdkBase.core.net.http.ApiUrls;
import com.obtatec.sdk.ad.asdkBase.core.net.http.HttpResult;
import com.obtatec.sdk.ad.asdkBase.core.net.http.HttpUtils;

import java.net.HttpURLConnection;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class ErrorCacheTask implements HjTask {

	private static final String LAST_POST_KEY = "lastPostEro";
	/**
	 * 30 minutes, which is 1,800,000 ms.
	 */
	private static final int INTERVAL_MS = 30 * 60 * 1000;

	private ErrorReportInfo reportInfo;

	public ErrorCacheTask(ErrorReportInfo reportInfo) {
		this.reportInfo = reportInfo;
	}

	@Override
	public LaunchMode getLaunchMode() {
		return LaunchMode.ADD_NEW;
	}

	@Override
	public String getName() {
		return "eroMsg";
	}

	@Override
	public void run() {
		if (reportInfo != null) {
			String json = reportInfo.toJson();
			if (postErrorMsg(json)) {
				reportCachedErrors();
			} else {
				ErrorCacheDb db = new ErrorCacheDb();
				db.insertMessage(json);
			}
		}
	}

	/**
	 * Static synchronization keeps two flushes from running together and sending the same cached
	 * rows twice.
	 */
	public static synchronized void reportCachedErrors() {
		SharedPreferences sp = SdkUtils.getSp();
		long lastPostTime = sp.getLong(LAST_POST_KEY, 0);
		long currentTime = System.currentTimeMillis();
		// 要求每次发送缓存 时间间隔不能小于30分钟
		if (currentTime - lastPostTime > INTERVAL_MS) {
			ErrorCacheDb errorCache = new ErrorCacheDb();
			Map<String, String> err = errorCache.queryAll();
			if (err != null && !err.isEmpty()) {
				Set<String> sets = err.keySet();
				Iterator<String> iterator = sets.iterator();
				while (iterator.hasNext()) {
					String key = iterator.next();
					String json = err.get(key);
					boolean isSuccess = postErrorMsg(json);
					if (!isSuccess) {
						// Removing through the key-set iterator also removes the entry from the
						// map, so afterwards sets holds only the ids that were sent successfully.
						iterator.remove();
					}
				}
				errorCache.deleteByIds(sets);
				// The time is recorded even if every post failed, but not when the cache was
				// empty, so an empty cache does not start a new 30-minute wait.
				sp.edit().putLong(LAST_POST_KEY, currentTime).commit();
			} else {
				AdLog.info("没有错误缓存！");
			}
		} else {
			AdLog.info("距离上次发送错误缓存的时间不足30分钟，上次时间：" + ErrorReportInfo.formatTime(lastPostTime)
					+ ",当前时间：" + ErrorReportInfo.formatTime(currentTime));
		}
	}

	private static boolean postErrorMsg(String json) {
		HttpResult result = null;
		boolean isSuccess = false;
		try {
			// The URL-encoded JSON is placed into the endpoint template, then the common request
			// parameters and the SDK version are appended.
			String requestUrl = String.format(ApiUrls.resolve(ApiUrls.ERROR_REPORT_URL), HttpUtils.urlEncode(json));
			requestUrl = requestUrl + RequestParams.getCommonParams() + "&svr=" + SdkConfig.SDK_VERSION;
			result = HttpUtils.get(requestUrl);
			if (result != null) {
				int httpCode = result.getCode();
				// Success needs HTTP 200 and a body that parses as JSON, because a parse failure
				// jumps to the outer catch before isSuccess is set. A missing "swich" key turns
				// the switch off but still counts as success.
				if (httpCode == HttpURLConnection.HTTP_OK) {
					String data = result.getString();
					JSONObject mJson = new JSONObject(data);
					try {
						String errOn = mJson.getString("swich");
						ErrorReportInfo.setSwitchOn("1".equals(errOn));
					} catch (Exception e) {
						ErrorReportInfo.setSwitchOn(false);
					}
					isSuccess = true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (result != null) {
				// The result is closed on every path, including after a failed parse.
				result.close();
			}
		}
		return isSuccess;
	}

}
