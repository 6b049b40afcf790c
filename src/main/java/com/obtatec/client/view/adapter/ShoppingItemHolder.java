/*
 * Holds one shopping favorite row's text views, selection checkbox, badge, content layout and
 * thumbnail, with checkBox as the view that row taps toggle.
 */
package com.obtatec.client.view.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class ShoppingItemHolder {
    public TextView titleView;
    public TextView detailView;
    public TextView countView;
    public TextView priceView;
    public TextView sourceView;
    public CheckBox checkBox;
    public RelativeLayout badgeLayout;
    public ImageView badgeIcon;
    public RelativeLayout contentLayout;
    public ImageView thumbnail;
}
