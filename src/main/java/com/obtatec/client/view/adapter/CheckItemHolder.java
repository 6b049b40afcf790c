/*
 * Holds references to one check-list row's child views, including the checkbox image that
 * CheckClickListener swaps.
 */
package com.obtatec.client.view.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class CheckItemHolder {
    
    public LinearLayout rowLayout;
    public TextView nameView;
    public TextView infoView;
    public TextView countView;
    public TextView subtitleView;
    public ImageView checkView;
    
}
