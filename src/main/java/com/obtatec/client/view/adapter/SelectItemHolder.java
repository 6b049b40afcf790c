/*
 * Holds the name, background and selected-icon views of one row for SelectableAdapter.
 */
package com.obtatec.client.view.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class SelectItemHolder {

    public TextView nameView;
    public RelativeLayout backgroundView;
    public ImageView selectedIcon;
    
}
