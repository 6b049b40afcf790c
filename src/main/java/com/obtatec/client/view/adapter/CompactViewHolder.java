/*
 * Plain holder with no behavior for one row's views: three text views for title, subtitle and
 * price, five image views (one left, four right), and two layouts.
 */
package com.obtatec.client.view.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class CompactViewHolder {

    public TextView titleView;

    public TextView subtitleView;

    public TextView priceView;

    public ImageView leftImage;

    public ImageView rightImageOne;

    public ImageView rightImageTwo;

    public ImageView rightImageThree;

    public ImageView rightImageFour;

    public RelativeLayout rightLayout;

    public RelativeLayout leftLayout;
}
