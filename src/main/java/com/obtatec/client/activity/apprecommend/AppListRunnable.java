/*
 * When run, parses the JSON app array into the activity's app list and then signals
 * RecommendHandler so the new list reaches the adapter.
 */
package com.obtatec.client.activity.apprecommend;

import com.obtatec.client.business.download.AppListParser;

import org.json.JSONArray;

class AppListRunnable implements Runnable{
	final AppRecommendActivity activity;
	private JSONArray jsonArray;

	public AppListRunnable(AppRecommendActivity appRecommendActivity, JSONArray list) {
		activity = appRecommendActivity;
		jsonArray = list;
	}
	@Override
	public void run() {
		activity.appList = AppListParser.parse(activity, jsonArray);
		// The empty message only wakes the handler, which reads activity.appList itself, so the
		// assignment above must come first.
		AppRecommendActivity.handler.sendMessage(AppRecommendActivity.handler.obtainMessage());
		
	}
}
