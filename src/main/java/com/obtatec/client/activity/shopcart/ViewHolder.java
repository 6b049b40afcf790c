/*
 * Caches a cart cell's logo and clickable layout as the view's tag.
 */
package com.obtatec.client.activity.shopcart;

import android.widget.ImageView;
import android.widget.LinearLayout;

class ViewHolder {
	public ImageView logoView;
	public LinearLayout cartLayout;
}
