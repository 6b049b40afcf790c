/*
 * Requests the remote statistics configuration and forwards the result to a ConfigListener.
 * start() or fetch() builds the request address from the upload server address plus version,
 * application and device parameters, and posts it through HttpUtils with a ConfigCallback. That
 * callback fills cfg and hasNewCfg and then calls notifyListener(). release() drops the listener,
 * config and callback.
 */
package com.zaltavia.statistics.config;

import android.content.Context;

import com.zaltavia.statistics.UploadSettings;
import com.zaltavia.statistics.ZaltaViaAgent;
import com.zaltavia.statistics.core.config.Config;
import com.zaltavia.statistics.core.listener.ConfigListener;
import com.zaltavia.statistics.core.listener.HttpCallback;
import com.zaltavia.statistics.util.DeviceInfo;
import com.zaltavia.statistics.util.HttpUtils;

import java.io.InputStream;

import org.apache.http.client.methods.HttpPost;

public class ConfigFetcher extends Task {
	static final String TAG = ConfigFetcher.class.getSimpleName();
	private ConfigListener listener;
	private HttpCallback callback = new ConfigCallback(this);
	Config cfg;
	boolean hasNewCfg = false;
	private int version;
	private final Context context;

	public ConfigFetcher(Context context, ConfigListener listener, int version) {
		this.context = context;
		this.listener = listener;
		this.version = version;
	}

	/**
	 * Reports onChanged with cfg once any reply has parsed, otherwise onUnchanged; does nothing
	 * after release() has cleared the listener.
	 */
	final void notifyListener() {
		if (listener != null) {
			if (hasNewCfg) {
				listener.onChanged(cfg);
			} else {
				listener.onUnchanged();
			}
		}
	}

	/**
	 * Returns null in every case; the result arrives later through callback.
	 */
	private InputStream executeRequest(String url) {
		HttpUtils.execute(new HttpPost(url), callback);
		return null;
	}

	/**
	 * The parameters go in the query string of a POST with no body; version 3 gives
	 * "<base>?v=3&vno=5&appkey=<id>&imei=<imei>".
	 */
	private String buildUrl() {
		return new StringBuffer().append(getUrl()).append("?v=" + version)
				.append("&vno=5")
				.append("&appkey=" + ZaltaViaAgent.getAppID())
				.append("&imei=" + DeviceInfo.getImei())
				.toString();
	}

	private String getUrl() {
		// the settings lie beside the upload address (UploadSettings) on the statistics server
		String upload = UploadSettings.getServerUrl(context);
		// Keeps everything up to and including the last '/' of the upload address, so
		// "x/stat/upload" becomes "x/stat/sysncfg"; with no '/' the result is just "sysncfg".
		return upload.substring(0, upload.lastIndexOf('/') + 1) + "sysncfg";
	}

	@Override
	protected void start() {
		fetch();
	}

	@Override
	protected void release() {
		listener = null;
		cfg = null;
		callback = null;
	}

	public void fetch() {
		executeRequest(buildUrl());
	}

}
