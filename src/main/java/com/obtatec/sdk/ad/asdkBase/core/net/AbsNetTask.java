/*
 * Runs one HTTP request on a worker thread and reports the outcome to a NetListener. Subclasses
 * supply the URL and either the POST body or the GET headers; the request type chosen at
 * construction decides which of the two is used. A successful response also triggers a retry of
 * stored trackers.
 */
package com.obtatec.sdk.ad.asdkBase.core.net;

import android.text.TextUtils;

import com.obtatec.sdk.ad.asdkBase.common.schedule.HjTask;
import com.obtatec.sdk.ad.asdkBase.common.util.AdLog;
import com.obtatec.sdk.ad.asdkBase.common.util.DeviceInfoUtil;
import com.obtatec.sdk.ad.asdkBase.core.net.http.HttpResult;
import com.obtatec.sdk.ad.asdkBase.core.net.http.HttpUtils;
import com.obtatec.sdk.ad.asdkBase.core.tracker.TrackerTask;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

public abstract class AbsNetTask implements HjTask {

	public static final int ERROR_UNKNOWN = -1;
	public static final int ERROR_NO_RESPONSE = -2;
	public static final int ERROR_INVALID_URL = -3;
	public static final int ERROR_BAD_REQUEST = -4;
	public static final int ERROR_FILE_NOT_FOUND = -5;
	public static final int ERROR_CANCELLED = -6;

	public enum ReqType {
		Get, Post
	}
	
	private ReqType reqType;
	private NetListener listener;

	public AbsNetTask(ReqType reqType) {
		this.reqType = reqType;
	}

	@Override
	public void run() {
		HttpResult result = null;
		try {
			String url;
			url = getUrl();

			// onStart fires before the URL check, so an empty URL yields onStart and then no
			// further callback.
			if (listener != null)
				listener.onStart();
			
			if (!TextUtils.isEmpty(url)) {
				if (reqType == ReqType.Post){
					byte[] postBody = getPostBody();
					postBody = DeviceInfoUtil.encode(postBody);
					result = HttpUtils.post(url, postBody);
				} else if (reqType == ReqType.Get) {
					HashMap<String, String> getHeaders = getGetParams();
					result = HttpUtils.getWithHeaders(url, getHeaders);
				}

				if (result != null) {
					int code = result.getCode();
					// Any status below 400 counts as success here, so a 302 goes to onResponse
					// while a 404 goes to onError2 with code 404.
					if (code < 400) { // OK
						if (listener != null) {
							listener.onResponse(result);
							// Pending trackers are retried on this same thread, only after a
							// successful response and only when a listener is set.
							TrackerTask.retryPendingTrackers();
						}
					} else {
						if (listener != null) {
							String errors = "NetException:" + HttpResult.getStatusDescription(code);
							listener.onError2(errors, code);
						}
					}
				} else {
					if (listener != null)
						listener.onNoResponse();
				}
			}
		} catch (Exception e) {
			// Exceptions from getUrl, the request or the listener callbacks, including a
			// JSONException from onResponse, all end in onError2 with ERROR_UNKNOWN.
			e.printStackTrace();
			if (listener != null)
			{
				String errors = AdLog.formatThrowable(e);
				listener.onError2(errors, ERROR_UNKNOWN);
			}
		} finally {
			if (result != null) {
				result.close();
			}			
		}
	}

	protected abstract String getUrl() throws UnsupportedEncodingException;

	protected abstract byte[] getPostBody();

	protected abstract HashMap<String, String> getGetParams();

	public void setListener(NetListener listener) {
		this.listener = listener;
	}
}
