/*
 * Counts named usage events in SharedPreferences and uploads the totals as one JSON document over
 * HTTP. record raises a per-event long counter, and on the first event it also stores a "time"
 * string that marks the start of the counting period. uploadData asks getData to collect every key
 * starting with "stat_" together with that stamp. It then POSTs the result and judges success by
 * status code and response content type. Without a stored "time", uploadData sends nothing, so
 * record must have run at least once first.
 */
package com.obtatec.account.sdk.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.text.TextUtils;

import com.obtatec.account.sdk.core.constants.AccountConstants;
import com.obtatec.account.sdk.utils.LogUtil;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 数据统计工具类
 */
public class DataStatisticsUtils {
    
    public static final String TAG = "DataStatisticsUtils";
    
    /**
     * Produces a 14-digit local-time string: year, month, day, 24-hour hour, minute and second
     * with no separators.
     */
    public static final String DATE_FORMAT_YMDH = "yyyyMMddHHmmss";
    
    /** 数据统计APP_PACKAGE_NAME字段 */
    public static final String APP_PACKAGE_NAME = "com.obtatec.account";
    
    /**
     * Every event key begins with "stat_", the prefix getData uses to pick counters out of the
     * preferences; an event name without it would be counted but never uploaded.
     */
    public static final String STAT_ENTER_REGISTER = "stat_enter_register";
    
    public static final String STAT_CLICK_REGISTER = "stat_click_register";
    
    public static final String STAT_REGISTER_FAIL_NO_NETWORK = "stat_register_fail_no_network";
    
    public static final String STAT_REGISTER_FAIL_NO_SIMCARD = "stat_register_fail_no_simcard";
    
    public static final String STAT_REGISTER_FAIL_SIMCARD_UNKNOW = "stat_register_fail_simcard_unknow";
    
    public static final String STAT_REGISTER_FAIL_SIMCARD_CLOSED = "stat_register_fail_simcard_closed";
    
    public static final String STAT_REGISTER_FAIL_SIMCARD_AIRPLANE_MODE = "stat_register_fail_simcard_airplane_mode";
    
    public static final String STAT_REGISTER_FAIL_NETWORK_ERROR = "stat_register_fail_network_error";
    
    public static final String STAT_REGISTER_FAIL_NO_RECEIVE_SMS = "stat_register_fail_no_receive_sms";
    
    public static final String STAT_CLICK_ACCOUNT_MANAGER = "stat_click_account_manager";
    
    public static final String STAT_ENTER_GIONEE_SERVICE = "stat_enter_gionee_service";
    
    public static final String STAT_MANUAL_LOGOUT = "stat_manual_logout";
    
    public static final String STAT_FEINT_LOGOUT = "stat_feint_logout";
    
    public static final String STAT_CLICK_CLOUD_SYNCHRONIZER = "stat_click_cloud_synchronizer";
    
    public static final String STAT_CLICK_CUSTOMER_SERVICE = "stat_click_customer_service";
    
	/**
	 * An unseen event starts from the default 0, so its first call stores 1; commit writes
	 * synchronously before the new value is logged.
	 */
	public static void record(SharedPreferences sp, String eventName) {
	    // Runs before counting so the period start is stamped at the first event; later calls
	    // leave an existing "time" unchanged.
	    checkTime(sp);
		long count = sp.getLong(eventName, 0);
		count++;
		sp.edit().putLong(eventName, count).commit();
		LogUtil.i(TAG, eventName + "=" + count);
	}
	
	private static void checkTime(SharedPreferences sp) {
	    String time = sp.getString("time", "");
	    if (TextUtils.isEmpty(time)) {
	        LogUtil.i(TAG, "checkTime, time is empty, recordTime now");
	        recordTime(sp);
	    }
	}
	
	/**
	 * The stored string becomes the third element of every counter row that getData builds.
	 */
	private static void recordTime(SharedPreferences sp) {
	    long now = System.currentTimeMillis();
        Date date = new Date(now);
        SimpleDateFormat f = new SimpleDateFormat(DATE_FORMAT_YMDH);
        String time = f.format(date);
        sp.edit().putString("time", time).commit();
        LogUtil.i(TAG, "recordTime, time=" + time);
	}
	
	/**
	 * Returns false without connecting when getData yields nothing to send. Returns true only for
	 * a 2xx status with an accepted content type. IO and JSON exceptions reach the caller after
	 * the writer is closed.
	 */
	public static boolean uploadData(SharedPreferences sp, String from, String state, Context context) throws IOException, JSONException {
	    OutputStreamWriter out = null;
	    try {
    	    String requestContent = getData(sp, from, state);
    	    if (TextUtils.isEmpty(requestContent)) {
    	        LogUtil.i(TAG, "uploadDataStat cancel, requestContent is empty");
    	        return false;
    	    }
    	    URL url = new URL(AccountConstants.URL.UPLOAD_STATISTICS_DATA);
    	    LogUtil.i(TAG, "uploadData url=" + AccountConstants.URL.UPLOAD_STATISTICS_DATA);
    	    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            // Enabling output makes HttpURLConnection send the body as a POST request.
            conn.setDoOutput(true);
            conn.setRequestProperty("content-type", "application/json");
            out = new OutputStreamWriter(conn.getOutputStream(), "utf-8");
            out.write(requestContent);
            out.flush();
            // Reading the status completes the request; the content type is captured now because
            // it is checked only after disconnecting.
            int responseCode = conn.getResponseCode();
            String contentType = conn.getContentType();
            LogUtil.i(TAG, "ResponseCode:" + responseCode);
            conn.disconnect();
            // For example, 204 is accepted and 304 is not.
            if ((200 <= responseCode) && (responseCode < 300)) {
                if (checkContentType(contentType, context)) {
                    LogUtil.i(TAG, "uploadDataStat success");
                    return true;
                }
                LogUtil.i(TAG, "uploadDataStat fail, contentType not right");
                return false;
            }
            LogUtil.i(TAG, "uploadDataStat fail, responseCode not right");
	    } finally {
	        if (out != null) {
	            try {
	                out.close();
	            } catch (Exception e) {
	                LogUtil.e(e);
	            }
	        }
	    }
        // Reached when the status falls outside 200 to 299.
        return false;
	}
	
	/**
	 * Returns null when no "time" is stored or no "stat_" counters exist; otherwise each counter
	 * becomes a row [name, 0, time, count] under "v", plus user, caller-supplied source and state,
	 * package name and upload time.
	 */
	private static String getData(SharedPreferences sp, String from, String state) throws JSONException {
	    String time = sp.getString("time", "");
	    if (!TextUtils.isEmpty(time)) {
	        JSONArray dataArray = new JSONArray();
	        for (Map.Entry<String, ?> entry : sp.getAll().entrySet()) {
	            if (entry.getKey().startsWith("stat_")) {
	                String type = entry.getKey();//统计类型
	                // The cast expects the Long values that record writes; any other type stored
	                // under a "stat_" key throws ClassCastException.
	                long count = (Long) entry.getValue();//统计值
	                JSONArray subData = new JSONArray();
	                subData.put(type).put(0).put(time).put(count);
	                dataArray.put(subData);
	            }
	        }
	        LogUtil.i(TAG, "dataArray.length = " + dataArray.length());
	        if (dataArray.length() == 0) {
	            LogUtil.i(TAG, "uploadDataStat cancel, dataArray.lenth()=0");
	            return null;
	        }
	        long now = System.currentTimeMillis();
	        Date date = new Date(now);
	        SimpleDateFormat f = new SimpleDateFormat(DATE_FORMAT_YMDH);
	        String uploadTime = f.format(date);
	        String userId = sp.getString("user_id", "");
	        JSONObject root = new JSONObject();
	        root.put("v", dataArray);
	        root.put("u", userId);
	        root.put("e", from);
	        root.put("s", state);
	        root.put("a", APP_PACKAGE_NAME);
	        root.put("t", uploadTime);
	        // Strips every backslash from the serialized text, so org.json's escaped slash "\/" is
	        // sent as "/".
	        String dataContent = root.toString().replace("\\", "");
	        LogUtil.i(TAG, "dataContent = " + dataContent);
	        return dataContent;
	    } else {
	        LogUtil.i(TAG, "uploadDataStat cancel, time is empty");
	        return null;
	    }
	}
	
	/**
	 * Accepts content types beginning with octet-stream, json or text/xml; a missing type passes
	 * only when the mobile APN is cmwap.
	 */
	private static boolean checkContentType(String contentType, Context context) {
        if (contentType == null) {
            if (!isCMWAP(context)) {
                return false;
            }
        } else if (!contentType.startsWith("application/octet-stream") 
                && !contentType.startsWith("application/json")
                && !contentType.startsWith("text/xml")
                ) {
            return false;
        }
        return true;
    }

    private static boolean isCMWAP(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext().getSystemService(
                Context.CONNECTIVITY_SERVICE);
        // The mobile network's extra info holds the APN name, and the match below is exact and
        // case-sensitive, so "CMWAP" returns false.
        String extraInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getExtraInfo();
        if (extraInfo == null || "".equals(extraInfo)) {
            return false;
        }
        if ("cmwap".equals(extraInfo)) {
            LogUtil.e("Current APN is CMWAP");
            return true;
        }
        return false;
    }
	
}
