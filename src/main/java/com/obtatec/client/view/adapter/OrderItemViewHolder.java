/*
 * Caches the timeline, content and check views of one order row, stored in the row's tag by
 * OrderHistoryAdapter.getView.
 */
package com.obtatec.client.view.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

class OrderItemViewHolder {
    public TextView dateView;
    public TextView contentView;
    public ImageView dotIcon;
    public LinearLayout lineView;

    public RelativeLayout checkArea;
    public ImageView timelineIcon;
    public ImageView checkIcon;
    public RelativeLayout checkLayout;
}
