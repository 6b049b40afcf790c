/*
 * Forwards a row click to the adapter's handleItemClick, passing the view, JSON item, position and
 * extra view that were captured at construction.
 */
package com.obtatec.client.view.adapter;

import android.view.View;

import com.obtatec.client.activity.GnHomeActivity;

import org.json.JSONObject;

class ItemClickListener implements View.OnClickListener {
    final CommentsAdapter adapter;
    final View itemView;
    final JSONObject item;
    final int position;
    final View extraView;

    ItemClickListener(CommentsAdapter adapter, View view, JSONObject item, int position, View extraView) {
        this.adapter = adapter;
        this.itemView = view;
        this.item = item;
        this.position = position;
        this.extraView = extraView;
    }

    @Override
    public void onClick(View v) {
        // Only in home mode is the context cast to GnHomeActivity and its flow statistics marked
        // changed before the click is handled.
        if (this.adapter.homeMode) {
            ((GnHomeActivity) this.adapter.mContext).setFlowStatisticsChanged(true);
        }
        this.adapter.handleItemClick(this.itemView, this.item, this.position, this.extraView);
    }
}
