/*
 * Turns a row on in the manage page. It sets the row's flag to 1, writes the object back with
 * updateAttention and replaces the list entry at the same position with the updated JSON. setItems
 * then rebinds the row, and because the flag is no longer 0 the row shows the delete button
 * instead of the enable button.
 */
package com.obtatec.client.activity.attention;

import android.view.View;

import com.obtatec.client.business.core.AttentionStore;

import org.json.JSONException;
import org.json.JSONObject;

class EnableClickListener implements View.OnClickListener {
    final AttentionAdapter adapter;
    private int position;
    private AttentionViewHolder holder;
    EnableClickListener(AttentionAdapter adapter, int position, AttentionViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        enablePlatform();
    }

    private void enablePlatform() {
        try {
            JSONObject platform = new JSONObject(adapter.items.get(position));
            platform.put("flag", 1);
            AttentionStore.updateAttention(adapter.mContext, platform);
            
            adapter.items.remove(adapter.items.get(position));
            adapter.items.add(position, platform.toString());
            adapter.setItems(adapter.items);
            
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
