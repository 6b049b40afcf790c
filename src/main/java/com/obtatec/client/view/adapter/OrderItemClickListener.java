/*
 * Handles a tap on the content area of a normal order row. In edit mode it toggles the row's check
 * exactly as OrderCheckClickListener does. It uses checkLayout's Integer tag (0 or 1), swaps the
 * icon, stores the flag in the adapter's checkedState and recounts through invertSelection.
 * Outside edit mode it opens the entry's "url" through WebNavigator and records a "rec_click"
 * statistics event.
 */
package com.obtatec.client.view.adapter;

import android.view.View;

import com.baidu.mobstat.StatService;
import com.obtatec.client.R;
import com.obtatec.client.business.util.WebNavigator;

import org.json.JSONObject;

class OrderItemClickListener implements View.OnClickListener {
    final OrderHistoryAdapter adapter;
    final OrderItemViewHolder holder;
    final int position;
    /**
     * The JSON entry bound to this row, used only for its "url" outside edit mode.
     */
    final JSONObject item;

    OrderItemClickListener(OrderHistoryAdapter adapter,
            OrderItemViewHolder holder, int position, JSONObject item) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (adapter.isEditMode()) {
            boolean checked = false;
            // The tag is read from checkLayout rather than the tapped view, so this stays in step
            // with taps on the check area.
            if ((Integer) holder.checkLayout.getTag() == 0) {
                holder.checkLayout.setTag(1);
                holder.checkIcon.setImageResource(R.drawable.single_select_btn_bg_sel);
                checked = true;
            } else {
                holder.checkLayout.setTag(0);
                holder.checkIcon.setImageResource(R.drawable.single_select_btn_bg_nor);
                checked = false;
            }
            adapter.checkedState[position] = checked;
            adapter.invertSelection();
        } else {
            String href = item.optString("url");
            WebNavigator.openWebPage(adapter.mContext, href, true);
            StatService.onEvent(adapter.mContext, "rec_click",
                    "rec_click");
        }
    }

}
