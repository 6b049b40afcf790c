/*
 * Handles a click on one entry of an operation item. It marks the home activity's flow statistics
 * as changed, logs two analytics events labelled with the item id and the one-based entry index,
 * records a flow flag, and then opens the entry's link. The item's context must be a
 * GnHomeActivity, or the casts throw ClassCastException.
 */
package com.obtatec.client.view.widget;

import android.view.View;

import com.obtatec.client.activity.GnHomeActivity;
import com.obtatec.client.business.util.StatisticsHelper;

import org.json.JSONObject;

class OperationClickListener implements View.OnClickListener {
    final JSONObject link;
    final int index;
    final int type;
    final ActiveOprationItem activeItem;

   OperationClickListener(ActiveOprationItem activeOprationItem, int position, int type, JSONObject objLink) {
        activeItem = activeOprationItem;
        index = position;
        this.type = type;
        link = objLink;
    }

    @Override
    public void onClick(View v) {
        ((GnHomeActivity) activeItem.mContext).setFlowStatisticsChanged(true);
        // The label joins the item id with the one-based index; for id "12" and index 0 it is
        // "12-1".
        StatisticsHelper.onBaiduEvent(activeItem.mContext, "operation", activeItem.data.optString("id") + "-" + (index + 1));
        StatisticsHelper.onEventWithLabel(activeItem.mContext, "operation", activeItem.data.optString("id") + "-" + (index + 1));
        // For example, type 4 with id "12" and index 0 gives "u4-12-1". Any type other than 4 or 5
        // leaves the flag empty, and that empty string is still passed to addFlowStatistics.
        String flowFlag = "";
        if (type == 4) {
            flowFlag = "u4-" + activeItem.data.optString("id") + "-" + (index + 1);
        } else if (type == 5) {
            flowFlag = "u5-" + activeItem.data.optString("id") + "-" + (index + 1);
        }
        ((GnHomeActivity) activeItem.mContext).addFlowStatistics(flowFlag);
        activeItem.openLink(link);
    }
}
