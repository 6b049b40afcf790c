/*
 * Handles the reply to a configuration request made by ConfigFetcher and writes the outcome into
 * that fetcher's package-private cfg and hasNewCfg fields. A successful reply whose text is a
 * number other than 200 counts as a rejection; otherwise the content goes to ConfigParser. Every
 * path, including transport failure and parse errors, ends in one owner.notifyListener() call.
 */
package com.zaltavia.statistics.config;

import com.zaltavia.statistics.core.config.ConfigParser;
import com.zaltavia.statistics.core.listener.HttpCallback;
import com.zaltavia.statistics.util.HttpUtils;
import com.zaltavia.statistics.util.LogUtils;

import java.io.InputStream;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;

class ConfigCallback extends HttpCallback {
	final ConfigFetcher owner;

	ConfigCallback(ConfigFetcher owner) {
		this.owner = owner;
	}

	private boolean isErrorCode(int code) {
		return code != HttpStatus.SC_OK;
	}

	/**
	 * A body that is not an integer keeps the default 200, so a real configuration body is treated
	 * as success; a body of "404" returns 404.
	 */
	private int getResultCode(HttpResponse response) {
		int resultCode = HttpStatus.SC_OK;

		try {
			resultCode = Integer.parseInt(HttpUtils.text(response));
		} catch (NumberFormatException e) {
			// ignore
		}
		return resultCode;
	}

	private void parseConfig(HttpResponse response) {
		try {
			InputStream inStream = HttpUtils.content(response);
			owner.cfg = ConfigParser.parse(inStream);
			LogUtils.debug(ConfigFetcher.TAG,
					LogUtils.prefix("parseCfgData") + " new cfg is "
							+ owner.cfg.toString());
			owner.hasNewCfg = true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// The finally block makes the listener hear even when parsing throws; hasNewCfg then
			// keeps its previous value.
			owner.notifyListener();
		}
	}

	private void handleResponse(HttpResponse response) {
		int resultCode = getResultCode(response);

		if (isErrorCode(resultCode)) {
			LogUtils.debug(ConfigFetcher.TAG, LogUtils.prefix("handleHttpResponse")
					+ " result code = " + resultCode);
			owner.notifyListener();
			return;
		}

		parseConfig(response);
	}

	@Override
	public void onFailure(Exception e) {
		e.printStackTrace();
		owner.notifyListener();
	}

	@Override
	public void onSuccess(HttpResponse response) {
		handleResponse(response);
	}
}
