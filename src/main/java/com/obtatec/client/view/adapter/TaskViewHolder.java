/*
 * Holds one score-task row's icon, title, score, points and action views, plus its clickable row
 * layout.
 */
package com.obtatec.client.view.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class TaskViewHolder {
    public ImageView icon;
    public TextView titleView;
    public TextView scoreView;
    public TextView actionButton;
    public LinearLayout clickLayout;
    public TextView pointsView;
}
