/*
 * Handles clicks on the second entry of a marquee row. It records flow statistics and "s_hot"
 * events, then opens the item as a story detail or a plain link. It runs the same steps as the
 * first-entry handler except for the label offset.
 */
package com.obtatec.client.view.shoppingmall;

import android.view.View;

import com.obtatec.client.activity.GnHomeActivity;
import com.obtatec.client.business.urlMatcher.UrlMatcher;
import com.obtatec.client.business.util.StatisticsHelper;

import org.json.JSONObject;

class MarqueeSecondClickListener implements View.OnClickListener {
	final UPMarqueeView marquee;
	final int position;
	final JSONObject item;

	MarqueeSecondClickListener(UPMarqueeView marquee, int position, JSONObject item) {
		super();
		this.marquee = marquee;
		this.position = position;
		this.item = item;
	}

	@Override
	public void onClick(View view) {
		((GnHomeActivity) marquee.mContext).setFlowStatisticsChanged(true);
		// position + 2 labels this entry one above the first entry at the same position, so
		// position 0 reports "2".
		StatisticsHelper.onBaiduEvent(marquee.mContext, "s_hot", "" + (position + 2));
		StatisticsHelper.onEventWithLabel(marquee.mContext, "s_hot", (position + 2) + "");
		((GnHomeActivity) marquee.mContext).addFlowStatistics("v1");
		String link = item.optString("link");
		if (UrlMatcher.getInstance().isMatch(link, ".*Story/detail.*")) {
			marquee.openStoryDetail(item);
		} else {
			marquee.openLink(item);
		}
	}
}
