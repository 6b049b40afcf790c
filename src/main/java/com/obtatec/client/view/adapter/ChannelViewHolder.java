/*
 * Keeps one channel row's icon and name views, stored as that row's tag.
 */
package com.obtatec.client.view.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ChannelViewHolder {
    public ImageView iconView;
    public TextView nameView;
}
