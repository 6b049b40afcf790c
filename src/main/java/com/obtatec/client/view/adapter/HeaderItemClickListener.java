/*
 * Handles a tap on one header image from RecommendHomeAdapter. It opens the recommend activity
 * with the image's id and slot index, records statistics, and then flags the home activity's flow
 * statistics as changed.
 */
package com.obtatec.client.view.adapter;

import android.view.View;

import com.obtatec.client.activity.GnHomeActivity;
import com.obtatec.client.business.util.StatisticsHelper;

import org.json.JSONObject;

class HeaderItemClickListener implements View.OnClickListener {
	final RecommendHomeAdapter adapter;
	final JSONObject item;
	final int position;

	HeaderItemClickListener(RecommendHomeAdapter adapter, JSONObject item, int position) {
		this.adapter = adapter;
		this.item = item;
		this.position = position;
	}
	
	@Override
	public void onClick(View v) {
		adapter.openRecommendActivity(item.optString("id"), position);
		
		((GnHomeActivity) adapter.mContext).addFlowStatistics("x3");
		// The Baidu label is one-based, so slot 0 sends tab1. The second event is labelled with
		// the image's title instead.
		StatisticsHelper.onBaiduEvent(adapter.mContext, "featured", "tab"+(position +1));
		StatisticsHelper.onEventWithLabel(adapter.mContext, "featured", "tab" + item.optString("title"));
		((GnHomeActivity)adapter.mContext).setFlowStatisticsChanged(true);
	}
}
