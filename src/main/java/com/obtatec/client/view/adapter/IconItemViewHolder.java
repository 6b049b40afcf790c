/*
 * Holds the icon, title, container and divider views of one row, so each is looked up only once.
 */
package com.obtatec.client.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class IconItemViewHolder {
    public ImageView mIcon;
    public TextView titleView;

    public RelativeLayout layout;
    public View divider;
}
