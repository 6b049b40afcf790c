/*
 * Deletes a row on the manage page. It marks the platform's name deleted in AttentionStore,
 * removes the item from the adapter's list and resets the list, which refreshes the rows or shows
 * the empty view. It then logs an analytics event.
 */
package com.obtatec.client.activity.attention;

import android.view.View;

import com.baidu.mobstat.StatService;
import com.obtatec.client.business.core.AttentionStore;

import org.json.JSONException;
import org.json.JSONObject;

class DeleteClickListener implements View.OnClickListener {
    final AttentionAdapter adapter;
    private int position;
    private AttentionViewHolder holder;
    DeleteClickListener(AttentionAdapter adapter, int position, AttentionViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }
    
    @Override
    public void onClick(View v) {
        deletePlatform();
    }

    private void deletePlatform() {
        try {
            JSONObject platform = new JSONObject(adapter.items.get(position));
            platform.put("flag", 1);
            AttentionStore.markDeleted(adapter.mContext, platform.optString("name"));
            // The following setItems rebinds every row, so the remaining rows get listeners
            // holding their new positions.
            adapter.items.remove(adapter.items.get(position));
            
            adapter.setItems(adapter.items);
            
            StatService.onEvent(adapter.mContext, "delete_platform", platform.optString("name"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
