/*
 * Caches a sticky header's title view together with the adapter that created it.
 */
package com.obtatec.client.view.adapter;

import android.widget.TextView;

public class HeaderViewHolder {
    public TextView     titleView;
    final HeaderGridAdapter adapter;

    protected HeaderViewHolder(HeaderGridAdapter adapter){
        this.adapter = adapter;
    }
}
