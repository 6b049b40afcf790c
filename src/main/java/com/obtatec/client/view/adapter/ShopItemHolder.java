/*
 * Holds the views of one shop favorite row, including its cover image, badge, action controls and
 * two extra icons, so ShopListAdapter looks them up once per inflated row.
 */
package com.obtatec.client.view.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class ShopItemHolder {
    public TextView titleView;
    public TextView sourceView;
    public RelativeLayout actionLayout;
    public ImageView actionIcon;
    public ImageView badgeIcon;
    public RelativeLayout badgeLayout;
    public ImageView extraIconA;
    public ImageView extraIconB;
    public ImageView coverIcon;
}
