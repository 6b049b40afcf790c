/*
 * Caches the number, time, divider and container views of one query-history row; it is kept in the
 * row's tag.
 */
package com.obtatec.client.view.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

class HistoryItemViewHolder {
    public TextView numberView;
    public TextView timeView;
    public View divider;
    public RelativeLayout itemLayout;
}
