package com.zaltavia.statistics.config;

import com.zaltavia.statistics.a_2;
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

	public ConfigFetcher(ConfigListener listener, int version) {
		this.listener = listener;
		this.version = version;
	}

	final void notifyListener() {
		if (listener != null) {
			if (hasNewCfg) {
				listener.onChanged(cfg);
			} else {
				listener.onUnchanged();
			}
		}
	}

	private InputStream executeRequest(String url) {
		HttpUtils.execute(new HttpPost(url), callback);
		return null;
	}

	private String buildUrl() {
		return new StringBuffer().append(getUrl()).append("?v=" + version)
				.append("&vno=5")
				.append("&appkey=" + a_2.getAppID())
				.append("&imei=" + DeviceInfo.getImei())
				.toString();
	}

	private String getUrl() {
		return DeviceInfo.isTestMode() ? "http://test1.statscollector.example/stats/sysncfg"
				: "http://statscollector.example/stats/sysncfg";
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
