/*
 * Undoes an add on the add page. It flips the row to show the add button, writes the item back
 * with updateAttention, marks its name deleted and logs an analytics event, without changing the
 * adapter's list. onClick prints any exception this raises.
 */
package com.obtatec.client.activity.attention;

import android.view.View;

import com.baidu.mobstat.StatService;
import com.obtatec.client.business.core.AttentionStore;

import org.json.JSONException;
import org.json.JSONObject;

class RemoveClickListener implements View.OnClickListener {
    final AttentionAdapter adapter;
    private int position;
    private AttentionViewHolder holder;
    RemoveClickListener(AttentionAdapter adapter, int position, AttentionViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }
    
    @Override
    public void onClick(View v) {
        try {
            removePlatform();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void removePlatform() throws JSONException {
        // The buttons are switched before parsing, so the row shows the add button even if parsing
        // fails.
        holder.addButton.setVisibility(View.VISIBLE);
        holder.removeButton.setVisibility(View.GONE);
        JSONObject platform = new JSONObject(adapter.items.get(position));
        AttentionStore.updateAttention(adapter.mContext, platform);
        AttentionStore.markDeleted(adapter.mContext, platform.optString("name"));
        StatService.onEvent(adapter.mContext, "delete_platform", platform.optString("name"));
    }
}
