/*
 * Click handler that asks the adapter to delete its bound JSON item, then reports a "delete" event
 * in the "tale_m" category to Baidu's StatService.
 */
package com.obtatec.client.view.adapter;

import android.view.View;

import com.baidu.mobstat.StatService;
import com.obtatec.client.business.util.LogUtil;

import org.json.JSONObject;

class ItemClickDeleteListener implements View.OnClickListener {
    final CommentsAdapter adapter;
    final JSONObject item;

    ItemClickDeleteListener(CommentsAdapter adapter, JSONObject item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        LogUtil.log("CommentsAdapter", LogUtil.getThreadName());
        // The item is fixed when the listener is built, so a row rebound to other data needs a new
        // listener.
        this.adapter.requestDelete(this.item);
        StatService.onEvent(this.adapter.mContext, "tale_m", "delete");
    }
}
