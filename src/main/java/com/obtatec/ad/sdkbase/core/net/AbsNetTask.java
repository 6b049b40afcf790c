/*
 * Base for HTTP tasks run as BaseTask: subclasses give the URL, a POST body or GET parameters. run
 * sends POST with the body encoded by NetPayloadUtils, or GET with the parameters. It then reports
 * to the listener: a code below 400 means success, a higher code means failure, no response means
 * onNoResponse, and an exception means failure with code -1. The response is closed in finally on
 * every path.
 */
package com.obtatec.ad.sdkbase.core.net;

import android.text.TextUtils;

import com.obtatec.ad.sdkbase.common.utils.Logger;
import com.obtatec.ad.sdkbase.common.utils.NetPayloadUtils;
import com.obtatec.ad.sdkbase.common.schedule.BaseTask;
import com.obtatec.ad.sdkbase.core.report.ReportTask;
import com.obtatec.ad.sdkbase.core.net.http.NetClient;

import java.util.HashMap;

public abstract class AbsNetTask implements BaseTask {
	private ReqType reqType;
	private NetCallback listener;
	/**
	 * Not read here except to pass it unchanged to every listener callback.
	 */
	private boolean notifyFlag;
	
	public AbsNetTask(ReqType reqType, boolean notifyFlag) {
		this.reqType = reqType;
		this.notifyFlag = notifyFlag;
	}

	@Override
	public void run() {
		NetClient.NetResponse response = null;
		try {
			// requestUrl runs before onStart, so if it throws, the listener gets onFailure without
			// onStart.
			String url = requestUrl();
			if (listener != null) {
				listener.onStart();
			}
			// With an empty URL, onStart has fired but no result callback follows.
			if (!TextUtils.isEmpty(url)) {
				if (reqType == ReqType.POST) {
					response = NetClient.post(url, NetPayloadUtils.encode(buildBody()));
				} else if (reqType == ReqType.GET) {
					response = NetClient.get(url, buildParams());
				}
				if (response != null) {
					int code = response.getCode();
					// Example: 304 goes to onSuccess, while 404 goes to onFailure with
					// "NetException:" plus the text describe gives for 404.
					if (code < 400) {
						if (listener != null) {
							listener.onSuccess(response, notifyFlag);
							// Runs only after a success while a listener is set.
							ReportTask.report();
						}
					} else {
						if (listener != null) {
							listener.onFailure("NetException:" + NetClient.NetResponse.describe(code), code, notifyFlag);
						}
					}
				} else {
					if (listener != null) {
						listener.onNoResponse(notifyFlag);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (listener != null) {
				listener.onFailure(Logger.getStackTrace(e), -1, notifyFlag);
			}
		} finally {
			if (response != null) {
				response.close();
			}
		}
	}

	protected abstract byte[] buildBody();

	protected abstract String requestUrl() throws Exception;

	protected abstract HashMap<String, String> buildParams();

	/**
	 * Must be set before run for any callback; without it the request is still sent, but its
	 * result goes nowhere.
	 */
	public void setListener(NetCallback listener) {
		this.listener = listener;
	}

	public enum ReqType {
		GET, POST;
	}
}
