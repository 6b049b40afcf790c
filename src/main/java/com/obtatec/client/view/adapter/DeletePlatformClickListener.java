/*
 * Handles the delete button on a platform row, as the counterpart of AddPlatformClickListener. It
 * shows the add button again and updates the attention record for the platform found at groupIndex
 * and childIndex in the adapter's groupItems. It then marks that platform's name as deleted and
 * logs a delete_platform event.
 */
package com.obtatec.client.view.adapter;

import android.view.View;

import com.baidu.mobstat.StatService;
import com.obtatec.client.business.core.AttentionStore;

import java.util.List;

import org.json.JSONObject;

class DeletePlatformClickListener implements View.OnClickListener {
    final FavoriteGroupAdapter adapter;
    private int groupIndex;
    private int childIndex;
    private PlatformViewHolder viewHolder;

    DeletePlatformClickListener(FavoriteGroupAdapter favoriteGroupAdapter, int groupIndex, int childIndex, PlatformViewHolder platformViewHolder) {
        adapter = favoriteGroupAdapter;
        this.groupIndex = groupIndex;
        this.childIndex = childIndex;
        viewHolder = platformViewHolder;
    }

    public void onClick(View view) {
        // The buttons swap at once, before the store calls run.
        viewHolder.addButton.setVisibility(View.VISIBLE);
        viewHolder.deleteButton.setVisibility(View.GONE);
        JSONObject platform = (JSONObject) ((List) adapter.groupItems.get(this.groupIndex)).get(this.childIndex);
        AttentionStore.updateAttention(adapter.mContext, platform);
        AttentionStore.markDeleted(adapter.mContext, platform.optString("name"));
        StatService.onEvent(adapter.mContext, "delete_platform", ((JSONObject) ((List) adapter.groupItems.get(this.groupIndex)).get(this.childIndex)).optString("name"));
    }
}
