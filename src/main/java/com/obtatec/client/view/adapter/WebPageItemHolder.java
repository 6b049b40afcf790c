/*
 * Holds a web page favorite row's views, the same set as ShopItemHolder without the cover image,
 * for WebPageListAdapter.
 */
package com.obtatec.client.view.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class WebPageItemHolder {
    public TextView titleView;
    public TextView sourceView;
    public RelativeLayout actionLayout;
    public ImageView actionIcon;
    public ImageView badgeIcon;
    public RelativeLayout badgeLayout;
    public ImageView extraIconA;
    public ImageView extraIconB;
}
