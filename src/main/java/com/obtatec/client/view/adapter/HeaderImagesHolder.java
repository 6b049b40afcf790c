/*
 * Holds one header row's layout and its six image slots so a recycled view can be rebound.
 */
package com.obtatec.client.view.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;

class HeaderImagesHolder {
	LinearLayout headerLayout;
	ImageView images[] = new ImageView[6];
}
