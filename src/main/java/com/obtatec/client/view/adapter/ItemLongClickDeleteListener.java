/*
 * Long-press counterpart of ItemClickDeleteListener: it requests deletion of the bound item and
 * logs a "delete_l" event, so long-press deletes can be told apart from click deletes.
 */
package com.obtatec.client.view.adapter;

import android.view.View;

import com.baidu.mobstat.StatService;
import com.obtatec.client.business.util.LogUtil;

import org.json.JSONObject;

class ItemLongClickDeleteListener implements View.OnLongClickListener {
    final CommentsAdapter adapter;
    final JSONObject item;

    ItemLongClickDeleteListener(CommentsAdapter adapter, JSONObject item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public boolean onLongClick(View v) {
        LogUtil.log("CommentsAdapter", LogUtil.getThreadName());
        this.adapter.requestDelete(this.item);
        StatService.onEvent(this.adapter.mContext, "tale_m", "delete_l");
        // Returning false reports the long press as unconsumed, so the view may still run its
        // click handling when the finger lifts.
        return false;
    }
}
