/*
 * Caches the child views of one price comparison row. ComparePriceAdapter.getView creates it and
 * stores it as the row's tag, so recycled rows skip view lookups. It also keeps the adapter that
 * created it.
 */
package com.obtatec.client.view.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class ComparePriceViewHolder {
        ComparePriceViewHolder(ComparePriceAdapter adapter) {
            this.adapter = adapter;
        }

        ImageView photo;
        TextView priceText;
        TextView diffBadge;
        TextView payNumText;
        TextView expressText;
        TextView channelText;
        RelativeLayout extraLayout;
        final ComparePriceAdapter adapter;
    }
