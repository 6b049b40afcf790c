/*
 * Toggles the check mark of one order row when its check area is tapped. The view's Integer tag
 * holds 0 for unchecked and 1 for checked. The listener flips the tag and the icon, writes the
 * result into the adapter's checkedState at the row's position, and then calls invertSelection so
 * the activity gets the new count.
 */
package com.obtatec.client.view.adapter;

import android.view.View;

import com.obtatec.client.R;

class OrderCheckClickListener implements View.OnClickListener {
    final OrderHistoryAdapter adapter;
    final OrderItemViewHolder holder;
    final int position;

    OrderCheckClickListener(OrderHistoryAdapter adapter,
            OrderItemViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        boolean checked = false;
        // The tag must already be an Integer; bindNormalItem sets it to 0 or 1 whenever edit mode
        // draws the row.
        if ((Integer) v.getTag() == 0) {
            v.setTag(1);
            holder.checkIcon.setImageResource(R.drawable.single_select_btn_bg_sel);
            checked = true;
        } else {
            v.setTag(0);
            holder.checkIcon.setImageResource(R.drawable.single_select_btn_bg_nor);
            checked = false;
        }
        adapter.checkedState[position] = checked;
        adapter.invertSelection();
    }

}
