/*
 * Handles the "com.hjad.broadcast" broadcast, which carries a JSON "source" object and a
 * "dlstatus" string, and reports tracking URLs only when the source's appid equals
 * SdkConstants.APP_ID. On "startdl" it reports both the click list and the startloadedTracker
 * list. On "dlsuc" it reports the downloadedTracker list. handleTrackers turns each bracketed,
 * comma-separated string into URLs and schedules one ReportTask for them. Unlike registration,
 * parsing runs right inside onReceive.
 */
package com.obtatec.ad.sdkbase.core.gamehallcustomized;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.obtatec.ad.sdkbase.common.SdkConstants;
import com.obtatec.ad.sdkbase.common.utils.Logger;
import com.obtatec.ad.sdkbase.common.schedule.TaskScheduler;
import com.obtatec.ad.sdkbase.core.report.ReportTask;

import org.json.JSONObject;

public class DownLoadAdReceiver extends BroadcastReceiver {
	private static DownLoadAdReceiver receiver = new DownLoadAdReceiver();

	/**
	 * Stays null until the filter is registered, so repeated register calls register the receiver
	 * only once.
	 */
	private static IntentFilter adFilter;

	public synchronized static void register(Context ctx) {

		try {
			if (adFilter == null) {
				adFilter = new IntentFilter();
				adFilter.addAction("com.hjad.broadcast");
				ctx.registerReceiver(receiver, adFilter);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onReceive(Context ctx, final Intent intent) {
		String intentAction = intent.getAction();
		boolean isBroadCast = intentAction.equals("com.hjad.broadcast");
		try {
			if (isBroadCast) {
				// getString throws JSONException when a key is missing; the catch below drops the
				// whole broadcast in that case.
				JSONObject source = new JSONObject(intent.getStringExtra("source"));
				String appId = source.getString("appid");
				String downloadStatus = intent.getStringExtra("dlstatus");
				Logger.debug(Logger.TAG + " receive json:" + source);
				if (appId.equals(SdkConstants.APP_ID)) {
					String startloadedTracker =null;
					// 下载
					if ("startdl".equals(downloadStatus)) {
						String click = source.getString("click");
						handleTrackers(click);
						startloadedTracker = source.getString("startloadedTracker");
					// 下载成功
					} else if ("dlsuc".equals(downloadStatus)) {
						startloadedTracker = source.getString("downloadedTracker");
					}
					// For any other status startloadedTracker is still null, so handleTrackers
					// only logs that the list is empty.
					handleTrackers(startloadedTracker);
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Example: "[a,b]" loses its brackets to give "a,b", which splits into {"a","b"}. Every
	 * bracket in the string is removed, not only the outer ones. Items are not trimmed. Non-empty
	 * strings of one or two characters report nothing.
	 */
	public void handleTrackers(String tarckerString) {
		if (TextUtils.isEmpty(tarckerString) || "[]".equals(tarckerString)) {
			Logger.info("监播地址为空");
		} else {
			if (tarckerString.length() > 2) {
				String[] trackerUrlList = tarckerString.replace("[", "")
						.replace("]", "").split(",");
				TaskScheduler.schedule(new ReportTask(trackerUrlList));
			}
		}
	}

}
