/*
 * Decides whether to ask the update server about a newer dex and stores its reply in the SDK's
 * shared preferences. execute() first runs shouldUpdate(), which reads the stored switch,
 * last-request time and interval. Only if that passes does the base-class execute() run, with
 * createTask() supplying a DexUpdateTask. onResponse() parses the JSON reply and writes interval,
 * update flag, url, md5, version and timestamp in a single commit.
 */
package com.obtatec.sdk.ad.asdkBase.common.dexupdate;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.obtatec.sdk.ad.asdkBase.common.SdkConfig;
import com.obtatec.sdk.ad.asdkBase.common.util.AdLog;
import com.obtatec.sdk.ad.asdkBase.common.util.SdkUtils;
import com.obtatec.sdk.ad.asdkBase.core.net.AbsNetProcessor;
import com.obtatec.sdk.ad.asdkBase.core.net.AbsNetTask;
import com.obtatec.sdk.ad.asdkBase.core.net.http.HttpResult;

import org.json.JSONObject;

public class DexUpdateProcessor extends AbsNetProcessor{
	public static final String TAG = "HjDexUpdateProcessor";
	public static final String DEX_UPDATE_SWITCH = "dex_update_swich";
	public static final String SDK_VER = "sdk_version";
	private static final String DEX_LOAD_TIME = "dex_load_time";
	private static final String DEX_LOAD_INTERVAL = "dex_load_interval";
	public static final String DEX_NEED_UPDATE = "dex_need_update";
	public static final String DEX_URL = "dex_url";
	public static final String DEX_MD5 = "dex_md5";
	public static final String DEX_VR = "dex_vr";

	/**
	 * Shared SDK preferences, read by shouldUpdate() and written by onResponse(); DexUpdateTask
	 * also reads SDK_VER from the same store.
	 */
	private SharedPreferences prefs;

	public DexUpdateProcessor() {
		prefs = SdkUtils.getSp();
	}

	@Override
	public void onStart() {

	}

	@Override
	public void onResponse(HttpResult result) {
		String resStr = result.getString();
		if(!TextUtils.isEmpty(resStr)) {
			JSONObject jobj;
			try {
				jobj = new JSONObject(resStr);
				// Only a reply with error_code "0" records anything, including the load time, so a
				// failed reply does not delay the next check.
				if(jobj.getString("error_code").equals("0")) {
					SharedPreferences.Editor editor = prefs.edit();
					// The server sends the interval in seconds and it is stored in milliseconds,
					// e.g. 3600 becomes 3,600,000.
					editor.putLong(DEX_LOAD_INTERVAL, jobj.getLong("request_interval")*1000L);
					if(jobj.getInt("need_update")==1){
						editor.putBoolean(DEX_NEED_UPDATE, true);
						editor.putString(DEX_URL, jobj.getString("url"));
						editor.putString(DEX_MD5, jobj.getString("md5"));
						editor.putString(DEX_VR, jobj.getString("svr"));
					} else {
						// When no update is offered, the url, md5 and version from an earlier
						// reply stay stored; only the flag turns false.
						editor.putBoolean(DEX_NEED_UPDATE, false);
					}
					editor.putLong(DEX_LOAD_TIME, System.currentTimeMillis());
					// Any missing key or wrong type throws before this point, so the edits are
					// never committed and the previous values stay.
					editor.commit();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onError2(String desc, int type) {

	}

	@Override
	public void onNoResponse() {
		
	}


	@Override
	protected AbsNetTask createTask() {
		return new DexUpdateTask();
	}

	@Override
	public void execute() {
		// The base-class request is skipped entirely unless the switch and interval allow it.
		if(shouldUpdate()) {
			super.execute();
		}
	}

	// 开关打开且距上次请求已超过间隔时间时才请求
	private boolean shouldUpdate() {
		boolean enable = prefs.getBoolean(DEX_UPDATE_SWITCH, SdkConfig.logEnabled);
		if(enable) {
			// Both default to 0, so with the switch on the first check always passes: now minus 0
			// is at least 0.
			long last_time = prefs.getLong(DEX_LOAD_TIME, 0L);
			long interval_time = prefs.getLong(DEX_LOAD_INTERVAL, 0L);
			AdLog.info( "last_time : " + last_time + " currentTime:" + System.currentTimeMillis() + " interval_time : " + interval_time);
			// A stored interval of 0 lets every call through; otherwise a reply at time T blocks
			// requests until T plus the interval.
			if((System.currentTimeMillis() - last_time) >= interval_time) {
				return true;
			}
		}
		return false;
	}
}
