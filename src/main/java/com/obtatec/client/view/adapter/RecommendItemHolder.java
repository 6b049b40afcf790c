/*
 * Caches the image and five text views of one goods row, filled when RecommendHomeAdapter.getView
 * inflates it.
 */
package com.obtatec.client.view.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class RecommendItemHolder {
	ImageView image;
	TextView titleText;
	TextView discountText;
	TextView priceText;
	TextView originalPriceText;
	TextView sellCountText;
}
