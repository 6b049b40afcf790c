/*
 * Collects the timings and identifiers of one ad request and serialises them as a JSON error
 * report. It also holds an app-wide on/off switch for error reporting, kept in the
 * SharedPreferences file "gionee_ad" and loaded when the class is first used. The time setters
 * store formatted strings, toJson adds the creation time and network type, and fields that are
 * never set keep their defaults.
 */
package com.obtatec.sdk.ad.asdkBase.core.errorcache;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.obtatec.sdk.ad.asdkBase.common.ConstantPool;
import com.obtatec.sdk.ad.asdkBase.common.SdkConfig;
import com.obtatec.sdk.ad.asdkBase.common.util.NetworkUtils;
import com.obtatec.sdk.ad.asdkBase.common.util.SdkUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONStringer;

public class ErrorReportInfo {

	private static final String SWITCH_KEY = "eromsg_swich";
	/**
	 * The switch is on ("1") when no value has been stored yet.
	 */
	private static String switchValue = "1";

	/**
	 * Loading this class needs SdkUtils.getContext() to already return a context, because the
	 * preferences are fetched during static initialisation.
	 */
	private static SharedPreferences sp = SdkUtils.getContext().getSharedPreferences("gionee_ad", Context.MODE_PRIVATE);

	static {
		switchValue = sp.getString(SWITCH_KEY, "1");
	}

	private String responseId = "";// 响应id
	public String isShow = "";
	private String startTime = "";// 请求开始时间
	private String requestAdTime = "";// 请求广告时间
	private String returnAdTime = "";// 返回广告时间
	private String closeAdTime = "";// 关闭广告时间
	private String displayAdTime = "";// 展示广告时间
	private String appId = "-1";
	private String adslotId = "-1";// 广告位id
	private String adType = "0";
	/**
	 * The default -1024 lies inside the range that isValidErrorCode accepts.
	 */
	public int eroCode = -1024; // 错误码
	public String eroMsg = "";

	public void setStartTime(long startTime) {
		this.startTime = formatTime(startTime);
	}

	public void setRequestAdTime(long currentTimeMillis) {
		this.requestAdTime = formatTime(currentTimeMillis);
	}

	public void setReturnAdTime(long returnAdTime) {

		this.returnAdTime = formatTime(returnAdTime);
	}

	public void setCloseAdTime(long closeAdTime) {
		this.closeAdTime = formatTime(closeAdTime);
	}

	public void setDisplayAdTime(long displayAdTime) {
		this.displayAdTime = formatTime(displayAdTime);
	}

	public void setAdslotId(String adslotId) {
		this.adslotId = adslotId;
	}

	public static boolean isSwitchOn() {
		return "1".equals(switchValue);
	}

	public static void setSwitchOn(boolean switchOn) {
		// Preferences are written only when the value actually changes, so repeating the same
		// setting costs no commit.
		if (switchOn != "1".equals(switchValue)) {
			switchValue = switchOn ? "1" : "0";
			sp.edit().putString(SWITCH_KEY, switchValue).commit();
		}
	}

	public String toJson() {
		long currentTimeMillis = System.currentTimeMillis();
		String currentTime = formatTime(currentTimeMillis);
		JSONStringer json = new JSONStringer();
		try {
			// If building the JSON throws, the caller gets the exception text instead of a JSON
			// object.
			json.object().key("response_id").value(responseId).key("create_time").value(currentTime)
					.key("startTime").value(startTime).key("requestAdTime").value(requestAdTime)
					.key("returnAdTime").value(returnAdTime).key("displayAdTime").value(displayAdTime)
					.key("closeAdTime").value(closeAdTime).key("connect_type").value(NetworkUtils.getNetworkType())
					.key("appId").value(appId).key("adslot_id").value(adslotId).key("ad_type").value(adType)
					.key("is_show").value(isShow).key("eroCode").value(eroCode).key("erosMsg").value(eroMsg)
					.endObject();
		} catch (JSONException e) {
			e.printStackTrace();
			return e.toString();
		}
		return json.toString();
	}
	
	public static boolean isValidErrorCode(int errorCode){
		// Accepts 0 down to -1279; for example -1280 and 1 are both rejected.
		return errorCode <= 0 && errorCode > -1280;
	}

	public void setAdType(ConstantPool.AdType adType) {
		// Stored as the decimal string of getType().
		this.adType = "" + adType.getType();
	}

	public static String formatTime(long currentTimeMillis) {
		SimpleDateFormat sdf = null;
		// Two-digit year with milliseconds in the default locale. A new formatter is made on each
		// call, so threads calling this at once do not share one SimpleDateFormat.
		sdf = new SimpleDateFormat("yy-MM-dd HH:mm:ss.SSS", Locale.getDefault());
		String ts = sdf.format(new Date(currentTimeMillis));
		return ts;
	}

	public void setResponseId(String adids) {
		this.responseId = adids;
	}

	public void setAppId(String appid) {
		// A null or empty id falls back to SdkConfig.mAppId.
		if (!TextUtils.isEmpty(appid)) {
			this.appId = appid;
		} else {
			this.appId = SdkConfig.mAppId;
		}
	}
}
