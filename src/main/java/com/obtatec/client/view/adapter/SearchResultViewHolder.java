/*
 * Holds a search result row's text, tag container and bottom divider views.
 */
package com.obtatec.client.view.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

class SearchResultViewHolder {
    public TextView textView;
    public LinearLayout tagContainer;
    public View divider;
}
