/*
 * Caches the image and five text views of one row, filled when RecommendListAdapter.getView
 * inflates it.
 */
package com.obtatec.client.view.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class RecommendListItemHolder {
	ImageView image;
	TextView titleText;
	TextView discountText;
	TextView priceText;
	TextView originalPriceText;
	TextView sellCountText;
}
