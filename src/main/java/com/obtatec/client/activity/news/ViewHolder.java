/*
 * Caches one news row's child views; NewsListAdapter stores it as the row's tag and rebinds
 * recycled rows through it.
 */
package com.obtatec.client.activity.news;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

class ViewHolder {
	ImageView thumbnail;
	TextView titleView;
	TextView sourceView;
	TextView timeView;
	ImageView recommendIcon;
	LinearLayout normalLayout;
	RelativeLayout bigImageLayout;
	ImageView bigImage;
	RelativeLayout thumbnailLayout;
}
