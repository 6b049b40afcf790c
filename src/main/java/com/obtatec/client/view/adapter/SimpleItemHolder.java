/*
 * Holds a title and an icon view for one reusable list row.
 */
package com.obtatec.client.view.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class SimpleItemHolder {
    public TextView titleView;
    public ImageView iconView;
}
