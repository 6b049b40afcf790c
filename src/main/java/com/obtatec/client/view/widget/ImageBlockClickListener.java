/*
 * Handles a tap on an image block by flagging flow statistics as changed and sending an
 * "operation" event, labelled with the layout id plus "-1", to both statistics helpers. It then
 * records a "u1-"-prefixed flow entry and asks the owner to open the block's link.
 */
package com.obtatec.client.view.widget;

import android.view.View;

import com.obtatec.client.activity.GnHomeActivity;
import com.obtatec.client.business.util.StatisticsHelper;

import org.json.JSONObject;

class ImageBlockClickListener implements View.OnClickListener {
	final ImageBlockView owner;
	final JSONObject layoutObject;
	final JSONObject block;

	ImageBlockClickListener(ImageBlockView owner, JSONObject jo, JSONObject block) {
		this.owner = owner;
		layoutObject = jo;
		this.block = block;
	}

	/**
	 * owner.mContext must be a GnHomeActivity, since both casts here depend on it.
	 */
	@Override
	public void onClick(View v) {
		((GnHomeActivity) owner.mContext).setFlowStatisticsChanged(true);

		StatisticsHelper.onBaiduEvent(owner.mContext, "operation",
				layoutObject.optString("id") + "-" + 1);
		StatisticsHelper.onEventWithLabel(owner.mContext, "operation",
				layoutObject.optString("id") + "-" + 1);

		String offset = "u1-" + layoutObject.optString("id") + "-" + 1;
		((GnHomeActivity) owner.mContext).addFlowStatistics(offset);
		
		owner.openLink(block);
	}

}
