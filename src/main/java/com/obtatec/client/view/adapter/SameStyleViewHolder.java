/*
 * Keeps one same-style row's views so they are looked up once per row.
 * SameStyleAdapter.createHolder fills the image, text and detail-button fields, and bindLevelIcons
 * looks up levelContainer through itemView each time it runs.
 */
package com.obtatec.client.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class SameStyleViewHolder {
	public View itemView;
	public ImageView thumbImage;
	public ImageView currentMark;
	public TextView titleText;
	public TextView subtitleText;
	public TextView priceText;
	public TextView expressText;
	public TextView minPriceText;
	public TextView payNumText;
	public TextView maxPayText;
	public TextView scoreText;
	public ImageView badgeImage;
	public TextView areaText;
	public TextView channelText;
	public ImageView detailButton; 
	public LinearLayout levelContainer;
	public TextView ratingText;
	public TextView footerText;
	public TextView footerText2;
}
