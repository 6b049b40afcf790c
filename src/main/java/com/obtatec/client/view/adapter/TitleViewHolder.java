/*
 * Holds the single title TextView of a header row.
 */
package com.obtatec.client.view.adapter;

import android.widget.TextView;

class TitleViewHolder {
    TextView titleView;

    TitleViewHolder() {
    }
}
