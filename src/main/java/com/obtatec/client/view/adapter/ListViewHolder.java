/*
 * Groups public references to one list row's views: title, subtitle, count, label and price texts,
 * a circular avatar, an icon, and root, left and right layouts.
 */
package com.obtatec.client.view.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obtatec.client.view.widget.CircleImageView;

class ListViewHolder {
	public TextView titleText;
	public CircleImageView avatarImage;
	public TextView subtitleText;
	public ImageView iconView;
	public TextView countText;
	public TextView labelText;
	public TextView priceText;
	public RelativeLayout rootLayout;
	public RelativeLayout rightLayout;
	public RelativeLayout leftLayout;
}
