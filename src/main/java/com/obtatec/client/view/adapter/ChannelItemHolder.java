/*
 * Holds the icon and title views of one channel grid cell so a recycled cell skips view lookups.
 */
package com.obtatec.client.view.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ChannelItemHolder {
    public ImageView iconView;
    public TextView titleView;
}
